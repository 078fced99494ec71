/*
 * One package row of a software deployment configuration, filled by SDConfigModel from the details
 * JSON; only packageId is required, and Serializable lets it travel inside the serializable
 * SDConfigModel.
 */
package com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.model

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.SDCopyOption
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.SDOperation

import java.io.Serializable

class PackageModel (
        var packageId: String,
        var packageName: String = "",
        var operation: SDOperation = SDOperation.DEFAULT,
        var runAsUserCredential: String = "",
        var copyOption: SDCopyOption = SDCopyOption.DEFAULT
): Serializable
