/*
 * Holds the application context that network code reads; initIamSdk stores it and must run before
 * that read. Demo mode is fixed to false.
 */
package com.zoho.assist.network.iam

import android.app.Application

object IamUtils {
    lateinit var applicationContext: Application

    const val INVALID_OAUTHTOKEN = "INVALID_OAUTHTOKEN"

    private val isDemoMode = false

    fun isDemoMode (): Boolean = isDemoMode

    fun initIamSdk(context: Application, scopes: String = "", showLogs: Boolean = true) {
        applicationContext = context
        if(scopes.isNotBlank()){

        }
    }
}
