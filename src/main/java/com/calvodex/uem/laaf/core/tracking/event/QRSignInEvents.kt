/*
 * Holds string constants for QR sign-in: camera permission requested, granted or not granted; QR
 * parsing success, failure or SGS detection; and mobile app registration success or failure.
 */
package com.calvodex.uem.laaf.core.tracking.event

object QRSignInEvents {


    const val  QR_CAMERA_PERMISSION_REQUESTED = "QR_Camera_Permission_Requested"
    const val  QR_CAMERA_PERMISSION_GRANTED = "QR_Camera_Permission_Granted"
    const val  QR_CAMERA_PERMISSION_NOT_GRANTED = "QR_Camera_Permission_Not_Granted"

    const val  QR_PARSING_FAILED = "QR_Parsing_Failed"
    const val  QR_PARSING_SUCCESS = "QR_Parsing_Success"
    const val  QR_PARSING_SGS_DETECTED = "QR_Parsing_SGS_Detected"

    const val  QR_MOB_APP_REGISTER_FAILED = "QR_Mobile_App_Register_Failed"
    const val  QR_MOB_APP_REGISTER_SUCCESS = "QR_Mobile_App_Register_Success"

}
