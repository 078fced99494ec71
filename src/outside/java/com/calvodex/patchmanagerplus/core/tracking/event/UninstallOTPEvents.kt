/*
 * Defines event names for uninstall OTP actions: fetching from the settings or devices view,
 * sharing, and the fetch outcome.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object UninstallOTPEvents {

    const val OTP_FETCHED_FROM_SETTINGS = "Otp_Fetched_From_Settings_View"
    const val OTP_FETCHED_FROM_DEVICES = "Otp_Fetched_From_Devices_View"
    const val OTP_SHARE_CLICKED = "Otp_Share_Clicked"
    const val OTP_FETCH_FAILED = "Otp_Fetch_Failed"
    const val OTP_FETCH_SUCCESS = "Otp_Fetch_Success"

}
