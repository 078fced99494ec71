/*
 * Immutable value pairing a mobile agent protocol with its enabled flag and manufacturer.
 */
package com.zoho.asissttechnician

data class MobileAgentStatus (
    val mobileAgentProtocol: MobileAgentProtocol,
    val isEnabled:Boolean,
    val deviceManufacturer:String?
    )
