package com.calvodex.uem.laaf.core.scope.enhancement

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.notifications.NotificationDeviceTokenReceiver
import com.calvodex.uem.framework.notifications.NotificationFCMAccessor
import com.calvodex.uem.laaf.core.reauth.ReAuthManager
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles token **scope enhancement** after Zoho SSO login or re-authentication.
 *
 * **Scope enhancement** (also known as **token enrichment**) allows the SDK
 * to request additional claims such as a **Firebase Device ID (FCM token)**
 * after initial authentication.
 *
 * This class integrates **FCM (Firebase Cloud Messaging)** to provide a unique device
 * identifier.
 */
object ScopeEnhancer {

    // Log tag for debugging scope enhancement operations
    private const val TAG = "ScopeEnhancement"

    /**
     * Initiates scope enhancement for the logged-in user.
     *
     * If `isReAuth` is true -> performs token re-enhancement using SSO.
     * Otherwise -> initializes FCM and enhances token using the device ID.
     *
     * ## Flow
     * - Initialize Firebase with the given credentials and generate the **FCM token (Firebase Device ID)**
     * - Enhance the token with the FCM token using **Zoho SSO**
     * - If token enhancement fails for normal login or it's in **Re-Auth flow**, both are handled as **Re-Auth**.
     */
    fun enhanceScope(context: Context, firebaseCred: FirebaseCred?, isReAuth: Boolean) {
        // Re-auth needs no device token, so Firebase is not initialized here and the token
        // argument is null; with no current user nothing happens.
        if (isReAuth) {
            // Handle re-authentication path
            IAMOAuth2SDK.getInstance(context).currentUser?.let {
                enhanceScopeSSO(context, null, true, it)
            }
        } else {
            // Handle normal FCM-based enhancement
            firebaseCred?.let {
                // Firebase init and token fetch run off the caller's thread on an IO coroutine;
                // the call returns at once and its result is reported only through the callbacks
                // below.
                CoroutineScope(Dispatchers.IO).launch {
                    // Initialize Firebase App with provided credentials
                    NotificationFCMAccessor.initFirebaseApp(
                        context,
                        it.projectId,
                        it.appId,
                        it.APIKey
                    )
                    // Enhance scope using Firebase device ID
                    enhanceScopeUsingFirebase(context)
                }
            }
        }
    }

    /**
     * Fetches FCM device token and calls SSO to enhance the scope.
     *
     * If token fetch is unsuccessful -> triggers re-auth logic.
     */
    internal fun enhanceScopeUsingFirebase(context: Context) {
        // Any exception thrown while starting the token fetch is swallowed, so the caller gets no
        // signal and no re-auth is started from here.
        try {
            IAMOAuth2SDK.getInstance(context).currentUser?.let { currentUser ->
                // request FCM device token via NotificationFCMAccessor
                NotificationFCMAccessor.fetchFCMDeviceToken(context, object : NotificationDeviceTokenReceiver {
                    override fun onTokenFetchSuccess(token: String) {
                        // The fetched FCM token is passed with shouldSeamless false.
                        enhanceScopeSSO(context, token, false, currentUser)
                    }

                    override fun onTokenFetchFailure(exception: Exception) {
                        LogMaster.error(TAG, "Exception in fetching token")
                        LogMaster.info(TAG, "Initiating Re-Auth as token fetch failed")
                        // A failed token fetch falls back to the same path as re-auth: a null
                        // token with shouldSeamless true.
                        enhanceScopeSSO(context, null, true, currentUser)
                    }
                })
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Attempts to enhance token **silently** using an existing logged-in session.
     *
     * If silent enhancement fails -> triggers interactive **re-authentication** flow.
     */
    internal fun enhanceScopeSSO(context: Context, token: String?, shouldSeamless: Boolean, userData: UserData) {
        // The token is null on the re-auth path and the FCM device token on the normal path;
        // shouldSeamless is true only when the token is null.
        IAMOAuth2SDK.getInstance(context).enhanceToken(token, userData, shouldSeamless, object : EnhanceTokenCallback() {
            override fun onTokenFetchInitiated() {
                LogMaster.debug("Scope_Enhancement", "Scope_Enhancement_Initiated")
                LogMaster.info(TAG, "enhancement using fcm initiated")
                // Re-auth handling runs as soon as enhancement starts, not only after a failure,
                // so a re-auth check can happen twice for one attempt.
                ReAuthManager.handleReAuthIfNeeded(context)
            }

            override fun onTokenFetchComplete(iamToken: IAMToken?) {
              // The status map is built but never read; only the log line below has an effect.
              val statusMap: Map<String, String?> = HashMap<String, String?>().apply {
                put("Status", iamToken?.status.toString())
              }
                LogMaster.info(TAG, "enhancement using fcm completed")
            }

            override fun onTokenFetchFailed(iamToken: IAMToken?) {
                val statusMap: Map<String, String?> = HashMap<String, String?>().apply {
                    put("Status", iamToken?.status.toString())
                }

                LogMaster.error(TAG, "Token fetch failed")
                LogMaster.info(TAG, "Initiating Re-Auth")
                // Failed enhancement on either path is handed to ReAuthManager for
                // re-authentication.
                ReAuthManager.handleReAuthIfNeeded(context)
            }
        })
    }
}
