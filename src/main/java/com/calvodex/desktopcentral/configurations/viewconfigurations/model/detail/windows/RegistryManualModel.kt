/*
 * Holds one manually defined registry change that RegistryConfigModel parses and renders as a
 * single display group: action, root key, subkey, data type, value name, value data and credential
 * name.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryHeaderKeyType
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryManualAction
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryValueDataType

import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor exists; RegistryConfigModel passes
 * all seven positionally, so reordering them would swap fields.
 */
class RegistryManualModel(var action: RegistryManualAction = RegistryManualAction.DEFAULT,
                          var headerKey: RegistryHeaderKeyType = RegistryHeaderKeyType.DEFAULT,
                          var subkey: String = "",
                          var dataType: RegistryValueDataType = RegistryValueDataType.DEFAULT,
                          var valueName: String = "",
                          var valueData: String = "",
                          var credentialDetails: String = "") : Serializable
