/*
 * Turns each object of the "computers" array into a new SomComputerData through rowsOf, and leaves
 * the receiver unchanged. Every text field goes through one lambda that turns a missing or empty
 * value into "--". Every time field is read as a long, with 0 when absent, and passed to
 * Utilities.timeStampConversion. Two fields are derived rather than copied: the installation
 * status also yields realInstallationStatus, and the live status text is mapped to an enum.
 */
package com.calvodex.desktopcentral.som.computer.data

import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.tools.rowsOf
import org.json.JSONObject

/**
 * One computer of the agent (SOM) computer list, som/computers. Missing fields read "--"; the
 * remarks may name a string resource, which the detail screen resolves.
 */
class SomComputerData {
    var resourceId = ""
    var resourceName = ""
    var domainNetBiosName = ""
    var branchOfficeName = ""
    /**
     * installationStatus and remarks start at "--" and the other strings start empty; parseJSON
     * overwrites every one of them.
     */
    var installationStatus = "--"
    var realInstallationStatus = ""
    var computerLiveStatus = Enums.ComputerLiveStatus.UNKNOWN
    var agentVersion = ""
    var agentLastContactTime = ""
    var agentInstalledOn = ""
    var agentUpgradedOn = ""
    var agentUninstalledOn = ""
    var agentLoggedOnUsers = ""
    var remarks = "--"
    var ipAddress = ""
    var macAddress = ""
    var osPlatformName = ""
    var osName = ""
    var osVersion = ""
    var servicePack = ""
    var owner = ""
    var ownerEmailId = ""
    var location = ""

    /** Reads {"computers": [...]}. */
    fun parseJSON(json: JSONObject): ArrayList<SomComputerData> = json.rowsOf("computers") { c ->
        val text = { key: String -> c.optString(key, "--").ifEmpty { "--" } }
        // optLong gives 0 for a missing key or a value it cannot read as a number, and that 0
        // still goes through the conversion.
        val time = { key: String -> Utilities.timeStampConversion(c.optLong(key)) }
        SomComputerData().apply {
            resourceId = text("resource_id")
            resourceName = text("resource_name")
            domainNetBiosName = text("domain_netbios_name")
            branchOfficeName = text("branch_office_name")
            installationStatus = text("installation_status")
            // This reads installationStatus as set on the line above, so it must stay after that
            // line; a missing status reaches getDsStatus as "--".
            realInstallationStatus = Enums().getDsStatus(installationStatus)
            // The live status also goes through the "--" rule, so a missing key reaches
            // setComputerStatus as "--", not as an empty string.
            computerLiveStatus = Enums.setComputerStatus(text("computer_live_status"))
            agentVersion = text("agent_version")
            agentLastContactTime = time("agent_last_contact_time")
            agentInstalledOn = time("agent_installed_on")
            agentUpgradedOn = time("agent_upgraded_on")
            agentUninstalledOn = time("agent_uninstalled_on")
            agentLoggedOnUsers = text("agent_logged_on_users")
            remarks = text("remarks")
            ipAddress = text("ip_address")
            macAddress = text("mac_address")
            osPlatformName = text("os_platform_name")
            osName = text("os_name")
            osVersion = text("os_version")
            servicePack = text("service_pack")
            owner = text("owner")
            ownerEmailId = text("owner_email_id")
            location = text("location")
        }
    }
}
