/*
 * Holds one patch's parsed fields. The ID, name, bulletin, description and type are plain strings,
 * and severity, approval and reboot status are enum values.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.common

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import java.io.Serializable

/**
 * Every field has a default, either an empty string or the DEFAULT enum constant.
 */
class PatchModel (
    var patchId : String = "",
    var patchName : String = "",
    var bulletinId : String = "",
    var patchDescription : String = "",
    var severity : ConfigDetailEnums.PatchSeverityType = ConfigDetailEnums.PatchSeverityType.DEFAULT,
    var approveStatus : ConfigDetailEnums.PatchApprovalStatus = ConfigDetailEnums.PatchApprovalStatus.DEFAULT,
    var patchType : String = "",
    var reboot : ConfigDetailEnums.PatchRebootStatus = ConfigDetailEnums.PatchRebootStatus.DEFAULT
) : Serializable
