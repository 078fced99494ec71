/*
 * Holds one parsed web shortcut entry: its operation, label, url and icon file name, defaulting to
 * DEFAULT and empty strings.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.mac

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums

import java.io.Serializable

class WebShortcutsModel(
    var operation: ConfigDetailEnums.AddRemoveOperation = ConfigDetailEnums.AddRemoveOperation.DEFAULT,
    var webShortcutLabel: String = "",
    var webShortcutUrl: String = "",
    var iconFileName: String = ""
) : Serializable
