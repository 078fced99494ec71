// A stand-in for the cloud sign-in SDK (com.zoho.accounts), not the real SDK. It signs in no real account:
// it hands back the account set in `standInAccount` (none by default, so sign-in is refused).
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import java.util.HashMap

class IAMOAuth2SDK private constructor() {

    interface OnLogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    var scopes: String? = null
        private set

    var currentUser: UserData? = null
        private set

    val isUserSignedIn: Boolean
        get() = currentUser != null

    @JvmOverloads
    fun init(scopes: String, appName: String? = null, showTitle: Boolean = false) {
        this.scopes = scopes
    }

    fun init(scopes: String, showTitle: Boolean) = init(scopes, null, showTitle)

    fun isCNSupported(supported: Boolean, showCN: Boolean) {}

    @JvmOverloads
    fun presentAccountChooser(activity: Activity, callback: IAMTokenCallback, params: HashMap<String, String>? = null) {
        callback.onTokenFetchInitiated()
        val account = standInAccount
        if (account == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
            return
        }
        currentUser = account
        callback.onTokenFetchComplete(IAMToken(account.token))
    }

    fun getToken(callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        val user = currentUser
        if (user == null) callback.onTokenFetchFailed(IAMErrorCodes.no_user)
        else callback.onTokenFetchComplete(IAMToken(user.token))
    }

    fun getToken(user: UserData?): IAMToken = IAMToken(user?.token ?: "")

    fun enhanceToken(token: String?, user: UserData, seamless: Boolean, callback: EnhanceTokenCallback) {
        callback.onTokenFetchInitiated()
        if (user == currentUser) callback.onTokenFetchComplete(IAMToken(user.token))
        else callback.onTokenFetchFailed(IAMToken("", IAMErrorCodes.no_user))
    }

    fun logoutAndRemove(user: UserData?, listener: OnLogoutListener) {
        if (user != null && user == currentUser) {
            currentUser = null
            listener.onLogoutSuccess()
        } else listener.onLogoutFailed()
    }

    /** One data centre only: URLs stay as they are. */
    fun transformURL(url: String?): String? = url

    fun handleRedirection(activity: Activity) {
        activity.finish()
    }

    companion object {
        private val instance = IAMOAuth2SDK()

        /** The account the account chooser signs in; null refuses every sign-in. */
        @JvmStatic
        var standInAccount: UserData? = null

        @JvmStatic
        fun getInstance(context: Context?): IAMOAuth2SDK = instance
    }
}
