/*
 * Holds the settings of one Windows wireless adaptor configuration entry, with each field starting
 * at its enum DEFAULT or an empty string until filled in.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.WifiOperation
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.YesOrNoOption
import java.io.Serializable

/**
 * Implements java.io.Serializable, so an instance and its enum fields can be written with Java
 * serialization.
 */
class WirelessAdaptorModel(
    var operation: WifiOperation = WifiOperation.DEFAULT,
    var profileName: String = "",
    var securityType: String = "",
    var encryptionType: String = "",
    var autoConnect: YesOrNoOption = YesOrNoOption.DEFAULT,
    var connectHidden: YesOrNoOption = YesOrNoOption.DEFAULT,
    var overwrite: YesOrNoOption = YesOrNoOption.DEFAULT
) : Serializable
