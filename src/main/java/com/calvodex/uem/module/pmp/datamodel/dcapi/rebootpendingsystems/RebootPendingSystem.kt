package com.calvodex.uem.module.pmp.datamodel.dcapi.rebootpendingsystems

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding does not fail when a key is absent
 * from the payload. Property names match the payload keys exactly. ResourceID defaults to "-"
 * rather than empty.
 */
@Serializable
data class RebootPendingSystem(
    val AgentVersion      : String = "",
    val ComputerName      : String = "",
    val DeviceFriendlyName: String = "",
    val Domain            : String = "",
    val Health            : String = "",
    val IpAddress         : String = "",
    val Language          : String = "",
    val LastBootTime      : String = "",
    val LastContactTime   : String = "",
    val LastContactedTimeWithDs : String = "",
    val Location          : String = "",
    val LoggedOnUsers     : String = "",
    val MacAddress        : String = "",
    val Notes             : String = "",
    val OperatingSystem   : String = "",
    val Owner             : String = "",
    val OwnerEmail        : String = "",
    val RebootRequiredReason : String = "",
    val RemoteOffice      : String = "",
    val ResourceID        : String = "-",
    val SearchTag         : String = "",
    val ServicePack       : String = ""
)
