/*
 * Holds one patch record tying a patch to the computer, agent and deployment it concerns, with
 * every field kept as text and decoded through kotlinx.serialization.
 */
package com.calvodex.uem.module.pmp.datamodel.dcapi.allpatches

import kotlinx.serialization.Serializable

@Serializable
data class Patch(
    val AgentVersion: String = "-",
    val BulletinId: String = "-",
    val ComputerName: String = "-",
    val DeployedBy: String = "-",
    val DeployedDate: String = "-",
    val DeployedUsing: String = "-",
    val DeploymentType: String = "-",
    val DeviceFriendlyName: String = "-",
    val Domain: String = "-",
    val IpAddress: String = "-",
    val KbNumber: String = "-",
    val Language: String = "-",
    val LastContactTime: String = "-",
    val LoggedOnUsers: String = "-",
    val MacAddress: String = "-",
    val OperatingSystem: String = "-",
    val PatchDescription: String = "-",
    val PatchId: String = "-",
    val PatchName: String = "-",
    val PatchStatus: String = "-",
    val PatchType: String = "-",
    val PatchUninstallation: String = "-",
    val Platform: String = "-",
    val ReleaseDate: String = "-",
    val Remarks: String = "-",
    val RemoteOffice: String = "-",
    val ServicePack: String = "-",
    val Severity: String = "-",
    val Size: String = "-",
    val SupersededBy: String = "-",
    val SupportedDate: String = "-",
    val Vendor: String = "-"
)
