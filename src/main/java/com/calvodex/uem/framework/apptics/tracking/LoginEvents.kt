/*
 * Initiation strings for Cloud and OP login, plus initiated, success and failure strings for QR
 * login, whose failure value ends in Failed.
 */
package com.calvodex.uem.framework.apptics.tracking

object LoginEvents {
    const val CLOUD_LOGIN_INITIATED = "Cloud_Login_Initiated"
    const val OP_LOGIN_INITIATED = "OP_Login_Initiated"
    const val QR_LOGIN_SUCCESS = "QR_Login_Success"
    const val QR_LOGIN_FAILURE = "QR_Login_Failed"
    const val QR_LOGIN_INITIATED = "QR_Login_Initiated"
}
