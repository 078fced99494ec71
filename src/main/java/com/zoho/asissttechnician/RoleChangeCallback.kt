/*
 * Listener with optional no-op hooks reporting role change request and response outcomes.
 */
package com.zoho.asissttechnician

interface RoleChangeCallback:AssistEvents {
    fun onRoleChangeResponse(success:Boolean){}

    fun onRoleChangeRequest(success:Boolean){}
}
