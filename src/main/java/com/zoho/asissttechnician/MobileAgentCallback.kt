/*
 * Listener with an optional no-op hook that receives mobile agent status updates.
 */
package com.zoho.asissttechnician

interface MobileAgentCallback:AssistEvents {
    fun onMobileAgentProtocol(mobileAgentStatus: MobileAgentStatus){}
}
