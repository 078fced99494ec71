package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.ShortcutAction
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.ShortcutRunWindowOption
import java.io.Serializable

/**
 * One shortcut entry; a delete entry carries only its action, name and location.
 */
class ShortcutModel(
    var action: ShortcutAction = ShortcutAction.DEFAULT,
    var name: String = "",
    var location: String = "",
    var target: String = "",
    var targetArgs: String = "",
    var startInFolder: String = "",
    var comment: String = "",
    var iconName: String = "",
    var runWindow: ShortcutRunWindowOption = ShortcutRunWindowOption.DEFAULT,
    var overWrite: Boolean = false,
    var runasAdmin: Boolean = false
) : Serializable
