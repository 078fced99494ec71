/*
 * Defines string event names for outcomes of additional authentication and for opening device or
 * device lock settings.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object AdditionalAuthEvents {

    const val ADDITIONAL_AUTH_SUCCESS = "Additional_Auth_Success"
    const val ADDITIONAL_AUTH_FAILED = "Additional_Auth_Failed"
    const val AUTH_MANDATE_DIALOG_SHOWN = "Auth_Mandate_Dialog_Shown"
    const val DEVICE_SETTINGS_OPENED = "Device_Settings_Opened"
    const val DEVICE_LOCK_SETTINGS_OPENED = "Device_Lock_Settings_Opened"
    const val NO_DEVICE_LOCK_FOUND = "No_Device_Lock_Found"

}
