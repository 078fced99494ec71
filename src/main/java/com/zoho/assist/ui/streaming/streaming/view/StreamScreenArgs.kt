/*
 * Carries the launch parameters for StreamActivity across an Intent and rebuilds them on the
 * receiving side. intent() writes each field as an extra under a fixed key, and deserializeFrom
 * reads the same keys back, so any field added must be written and read under the same key in both
 * methods.
 */
package com.zoho.assist.ui.streaming.streaming.view

import android.content.Context
import android.content.Intent
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.assist.model.unattendedcomputers.Computer
import com.zoho.base.BaseActivityArgs

/**
 * sessionKey and sessionState are var, so callers can change them after construction and before
 * the intent is built.
 */
data class StreamScreenArgs(
    val userName: String?,
    val userEmail: String?,
    var sessionKey: String? = null,
    val sessionType: ConnectionMode,
    val alreadyInvited: Boolean? = false,
    var sessionState: Int? = 5,
    val ursComputerDetails: Computer? = null,
    val authKey: String? = null,
    val authType: String? = null,
    val sessionToken: String? = null,
    val clientName: String? = null,
    val src: String?,
    val baseURL: String? = null,
    val isAuth: Boolean? = false,
) : BaseActivityArgs {

    override fun intent(activity: Context): Intent {
        val intent = Intent(activity, StreamActivity::class.java)
        intent.putExtra(USER_NAME, userName)
        intent.putExtra(USER_EMAIL, userEmail)
        intent.putExtra(SESSION_KEY, sessionKey)
        // The enum is stored by its ordinal, so reading it back depends on ConnectionMode keeping
        // the same constant order on both sides.
        intent.putExtra(SESSION_TYPE, sessionType.ordinal)
        intent.putExtra(ALREADY_INVITED, alreadyInvited)
        intent.putExtra(SESSION_STATE, sessionState)
        intent.putExtra(URS_COMPUTER_DETAILS, ursComputerDetails)
        intent.putExtra(AUTH_KEY, authKey)
        intent.putExtra(AUTH_TYPE, authType)
        intent.putExtra(SESSION_TOKEN, sessionToken)
        intent.putExtra(CLIENT_NAME, clientName)
        intent.putExtra(SRC, src)
        intent.putExtra(BASE_URL, baseURL)
        intent.putExtra(IS_AUTH, isAuth)
        return intent
    }

    companion object {
        private const val IS_AUTH = "stream_screen_is_auth"

        /**
         * Suppresses the warning for the single-argument getParcelableExtra, which newer Android
         * versions deprecate.
         */
        @Suppress("DEPRECATION")
        fun deserializeFrom(intent: Intent): StreamScreenArgs {
            // Missing extras fall back to fixed defaults. For example, with no session type the
            // code takes ConnectionMode.values()[1]. With no session state it takes 5, the same as
            // the constructor default. With no flag it takes false.
            return StreamScreenArgs(
                userName = intent.getStringExtra(USER_NAME),
                userEmail = intent.getStringExtra(USER_EMAIL),
                sessionKey = intent.getStringExtra(SESSION_KEY),
                sessionType =
                ConnectionMode.values()[intent.getIntExtra(SESSION_TYPE, 1)],
                alreadyInvited = intent.getBooleanExtra(ALREADY_INVITED, false),
                sessionState = intent.getIntExtra(SESSION_STATE, 5),
                ursComputerDetails = intent.getParcelableExtra(URS_COMPUTER_DETAILS),
                authKey = intent.getStringExtra(AUTH_KEY),
                authType = intent.getStringExtra(AUTH_TYPE),
                sessionToken = intent.getStringExtra(SESSION_TOKEN),
                clientName = intent.getStringExtra(CLIENT_NAME),
                src = intent.getStringExtra(SRC),
                baseURL = intent.getStringExtra(BASE_URL),
                isAuth = intent.getBooleanExtra(IS_AUTH, false),
            )
        }
    }
}
