/*
 * Passes the Play install referrer setup result to a ReferralListener. When setup succeeds, it
 * reads the referrer string from the connected client and reports it. If that read throws, it
 * reports the failure text instead. Other response codes and disconnects trigger no listener call.
 */
package com.calvodex.uem.framework.installreferrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class ReferrerStateListener(private val referrerClient: InstallReferrerClient, private val referralListener: ReferralListener) :
    InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    val response: ReferrerDetails = referrerClient.installReferrer
                    referralListener.onReferralReceived(ReferralResponse.OK, response.installReferrer)
                } catch (e: Exception) {
                    // Falls back to toString() when the exception has no message, so the listener
                    // always receives text.
                    referralListener.onReferralFetchFailed(e.message ?: e.toString())
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                //API not available on the current Play Store app
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                //Connection couldn't be established
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {

    }
}
