/*
 * Holds one target row for display, made of its target type and the text shown for it, and is
 * serializable so it can travel with the scope model.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import java.io.Serializable

class Target : Serializable{

    var type : ConfigDetailEnums.TargetType
    var dispValue : String

    constructor(type: ConfigDetailEnums.TargetType, dispValue: String){
        this.type = type
        this.dispValue = dispValue
    }
}
