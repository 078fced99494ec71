/*
 * Holds one parsed drive-mapping entry. hideFromExplorer carries the text Yes or No, and resource
 * holds the drive path.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import java.io.Serializable

class DriveModel(var operation: ConfigDetailEnums.DriveMapOperation= ConfigDetailEnums.DriveMapOperation.DEFAULT,
                 var driveName: String="",
                 var resource: String="",
                 var hideFromExplorer: String="",
                 var explorerDriveLabel: String=""):Serializable
