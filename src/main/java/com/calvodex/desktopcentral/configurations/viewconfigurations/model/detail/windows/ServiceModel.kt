/*
 * Holds one service entry as a serializable value: action, service name, display name and startup
 * type, each defaulting to an enum DEFAULT or an empty string.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums

import java.io.Serializable

class ServiceModel (
    var serviceAction: ConfigDetailEnums.ServiceAction = ConfigDetailEnums.ServiceAction.DEFAULT,
    var serviceName: String = "",
    var displayName: String = "",
    var startUpType: ConfigDetailEnums.ServiceStartUpType = ConfigDetailEnums.ServiceStartUpType.DEFAULT,

    ) : Serializable {
}
