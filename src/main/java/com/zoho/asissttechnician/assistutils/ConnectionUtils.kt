package com.zoho.asissttechnician.assistutils

import com.zoho.asissttechnician.model.ParticipantDetails

/**
 * Holds the agent connection details that will be using from the app
 */

class ConnectionUtils {
    /**
     * All ids stay null until the app assigns them; agentOS starts as LINUX and agentVersion as
     * "1".
     */
    var agentId: String? = null
    var clientId: String? = null
    var agentName: String? = null
    var agentEmail: String? = null
    var agentOS: ParticipantDetails.ParticipantOS = ParticipantDetails.ParticipantOS.LINUX
    var agentVersion: String? = "1"
}
