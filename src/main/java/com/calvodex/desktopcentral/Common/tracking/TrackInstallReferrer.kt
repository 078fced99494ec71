/*
 * Reads the Play install referrer, parses its utm_source and utm_campaign query parameters,
 * persists them in shared preferences and sends analytics events. trackInstallReferrer does one of
 * two things. If a preference flag says the referrer has not been read yet, it starts an
 * InstallReferrerClient connection on a background executor. Otherwise it answers the listener
 * from the stored server type. A successful read passes through trackReferrer, which records the
 * server type and sends the campaign to a per-product table, and shared helpers there choose
 * cloud, op or generic events. The login methods later reuse the persisted source to tag product
 * logins.
 */
package com.calvodex.desktopcentral.Common.tracking

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.calvodex.desktopcentral.Common.SharedPrefHelper
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TrackInstallReferrer {

    /**
     * Sentinel default for the stored server type; reading it back means no type was saved, and
     * that is reported as a failure.
     */
    private const val DEFAULT_TRACK_VALUE = "DefaultValue"

    /**
     * The listener may be null. On the uncached path it is called later from the connection
     * callback. On the cached path it is called synchronously on the caller's thread.
     */
    fun trackInstallReferrer(context: Context, referrerListener: ReferrerListener?){
        val trackPreviousInstallReferrer = SharedPrefHelper.getInstance(context)
            .getBoolean(context.getString(R.string.track_install_referrer_tracked), false)
        // The flag is set true only after a successful read and cleared on disconnect. Unsupported
        // or unavailable results leave it unchanged, so a later call connects again.
        if (!trackPreviousInstallReferrer) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            val executors: ExecutorService = Executors.newSingleThreadExecutor()
            // The connection is started off the caller's thread, and each uncached call creates a
            // new single-thread executor.
            executors.execute { getInstallReferrerFromClient(context, referrerClient, referrerListener) }
        }else{
            referrerListener?.let { listener ->
                val referrerSource = SharedPrefHelper.getInstance(context)
                    .getString(context.getString(R.string.track_referrer_server_type), DEFAULT_TRACK_VALUE)
                // A null stored value and the sentinel both end in onReferrerFetchFailed. Any
                // other stored string, including one saved when utm_source was absent, is passed
                // to onReferrerReceived.
                referrerSource?.let {
                    if(referrerSource != DEFAULT_TRACK_VALUE){
                        listener.onReferrerReceived(it)
                    }else{
                        listener.onReferrerFetchFailed()
                    }
                }?:listener.onReferrerFetchFailed()
            }
        }
    }

    /**
     * Connects to the referrer service and handles the setup result in the callback; only the OK
     * branch ends the connection or marks the referrer as tracked.
     */
    private fun getInstallReferrerFromClient(context: Context, referrerClient: InstallReferrerClient, referrerListener: ReferrerListener?){
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerResponse.OK -> {
                        try {
                            // An exception here, in trackReferrer or in the preference write is
                            // caught below. The tracked flag then stays unset, so the next
                            // trackInstallReferrer call retries.
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            trackReferrer(context, referrerUrl, referrerListener)
                            SharedPrefHelper.putBoolean(context, R.string.track_install_referrer_tracked, true)
                        } catch (e: Exception) {
                            Log.d("ExcInGettingReferrer", e.toString())
                            referrerListener?.onReferrerFetchFailed()
                            trackError(e = e)
                        } finally {
                            // Runs on success and on exception alike, so the OK branch does not
                            // leave the connection open.
                            referrerClient.endConnection()
                        }
                    }
                    // Unsupported and unavailable results report failure and send an event but
                    // keep the tracked flag as it was. Any other response code falls to the empty
                    // branch, and no listener method is called.
                    InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        referrerListener?.onReferrerFetchFailed()
                        trackFeatureNotSupported()
                    }
                    InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        referrerListener?.onReferrerFetchFailed()
                        trackServiceNotAvailable()
                    }
                    else -> { }
                }
            }
            // Losing the service reports failure and clears the flag, so the next
            // trackInstallReferrer call reconnects instead of answering from stored values.
            override fun onInstallReferrerServiceDisconnected() {
                trackServiceDisconnect()
                referrerListener?.onReferrerFetchFailed()
                SharedPrefHelper.putBoolean(context, R.string.track_install_referrer_tracked, false)
            }
        })
    }

    /**
     * Example: referrer utm_source=cloud&utm_campaign=feature_qr gives server type cloud, stores
     * cloud and feature_qr, and in a build that is neither DC nor DCMSP sends Cloud_Source and
     * then Feature_Store_QR.
     */
    private fun trackReferrer(context: Context, referrer: String, referrerListener: ReferrerListener?){
        // Keeps its initial value when utm_source is absent. That value is still passed to the
        // listener, stored, and sent as the Referral Place attribute.
        var referrerServerType = ""
        val queryParamsMap = extractQueryParams(referrer)
        queryParamsMap["utm_source"]?.let {
            trackReferrerSource(context, it)
            referrerServerType = it
        }
        // The listener hears the server type before it is persisted and before any campaign event
        // is sent.
        referrerListener?.onReferrerReceived(referrerServerType)
        SharedPrefHelper.putString(context, R.string.track_referrer_server_type, referrerServerType)
        // The campaign is stored and tracked only when utm_campaign is present; without it, only
        // the server type is handled.
        if(queryParamsMap.containsKey("utm_campaign")){
            val referrerSource = queryParamsMap["utm_campaign"]
            referrerSource?.let {
                SharedPrefHelper.putString(context, R.string.track_referrer_source, it)
                // DC is checked before DCMSP, and every other build uses the PMP and RAP table.
                if(BuildConfigConstants.isDC(context)){
                    trackDCReferrer(referrerSource, referrerServerType)
                }else if(BuildConfigConstants.isDCMSP(context)){
                    trackDCMSPReferrer(referrerSource, referrerServerType)
                } else{
                    trackPMPAndRAPReferrer(referrerSource, referrerServerType)
                }
            }
        }
    }

    /**
     * Splits on & and then on =, keeping only pieces with exactly one =. Values are not
     * URL-decoded, and a repeated key keeps its last value. Example:
     * utm_source=op&flag&utm_campaign=a=b gives only {utm_source=op}.
     */
    private fun extractQueryParams(queryParams: String): Map<String, String> {
        val queryParamsMap = mutableMapOf<String, String>()
        val params = queryParams.split("&")
        for (param in params) {
            val keyValue = param.split("=")
            if (keyValue.size == 2) {
                queryParamsMap[keyValue[0]] = keyValue[1]
            }
        }
        return queryParamsMap
    }

    /**
     * Only cloud and op are persisted under referrer_source, which the login methods read. Any
     * other value is sent as Source_Undefined with the raw value attached, and nothing is stored.
     */
    private fun trackReferrerSource(context: Context, referrerSource: String) {
        when (referrerSource) {
            TrackInstallConstants.CLOUD_REFERRER_SOURCE -> {
                SharedPrefHelper.putString(context, R.string.referrer_source, TrackInstallConstants.CLOUD_REFERRER_SOURCE)
                TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Source)
            }
            TrackInstallConstants.OP_REFERRER_SOURCE -> {
                SharedPrefHelper.putString(context, R.string.referrer_source, TrackInstallConstants.OP_REFERRER_SOURCE)
                TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Source)
            }
            else -> {
                TrackingService.addEvent(ZAEvents.Install_Referrer.Source_Undefined, hashMapOf(TrackInstallConstants.REFERRER_SOURCE to referrerSource))
            }
        }
    }

    //Tracking campaign referrer per product
    private fun trackDCReferrer(referrerSource: String, referrerServerType: String){
        // Campaigns with a fixed event map straight to it. Mobile app and menu bar campaigns also
        // depend on the server type. Unknown campaigns go to trackOtherSource with both
        // attributes.
        when(referrerSource){
            TrackInstallConstants.DC_DLOAD_ICON -> TrackingService.addEvent(ZAEvents.Install_Referrer.Dload_StoreIcon)
            TrackInstallConstants.DC_APPPAGE_REF -> TrackingService.addEvent(ZAEvents.Install_Referrer.AppPage_TextRef)
            TrackInstallConstants.DC_TRIALOP_ICON -> TrackingService.addEvent(ZAEvents.Install_Referrer.TrialOP_StoreIcon)
            TrackInstallConstants.DC_FEATURE_STORE_QR -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_QR)
            TrackInstallConstants.DC_FEATURE_STORE_ICON -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_Icon)
            TrackInstallConstants.DC_MOBAPP_QR -> trackMobilAppQREvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MOBAPP_ICON -> trackMobilAppIconEvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MENUBAR_QR -> trackMenuBarQREvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MENUBAR_ICON -> trackMenuBarIconEvent(referrerSource, referrerServerType)
            else -> trackOtherSource(referrerSource, referrerServerType)
        }
    }

    private fun trackDCMSPReferrer(referrerSource: String, referrerServerType: String){
        // Reuses the DC constants for the mobile app QR and both menu bar entries. Unknown
        // campaigns send Other_Source with only the Source attribute, unlike the DC table.
        when(referrerSource){
            TrackInstallConstants.DC_MSP_FEATURE_STORE_QR -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_QR)
            TrackInstallConstants.DC_MSP_FEATURE_STORE_ICON -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_Icon)
            TrackInstallConstants.DC_MSP_MOBAPP_ICON -> trackMobilAppIconEvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MOBAPP_QR -> trackMobilAppQREvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MENUBAR_QR -> trackMenuBarQREvent(referrerSource, referrerServerType)
            TrackInstallConstants.DC_MENUBAR_ICON -> trackMenuBarIconEvent(referrerSource, referrerServerType)
            else -> TrackingService.addEvent(ZAEvents.Install_Referrer.Other_Source, hashMapOf("Source" to referrerSource))
        }
    }

    private fun trackPMPAndRAPReferrer(referrerSource: String, referrerServerType: String){
        // Same shape as the DCMSP table but matched against the PMP and RAP campaign values, with
        // the same Source-only fallback.
        when(referrerSource){
            TrackInstallConstants.FEATURE_STORE_QR -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_QR)
            TrackInstallConstants.FEATURE_STORE_ICON -> TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Store_Icon)
            TrackInstallConstants.MENUBAR_QR -> trackMenuBarQREvent(referrerSource, referrerServerType)
            TrackInstallConstants.MENUBAR_ICON -> trackMenuBarIconEvent(referrerSource, referrerServerType)
            TrackInstallConstants.MOBAPP_ICON -> trackMobilAppIconEvent(referrerSource, referrerServerType)
            TrackInstallConstants.MOBAPP_QR -> trackMobilAppQREvent(referrerSource, referrerServerType)
            else -> TrackingService.addEvent(ZAEvents.Install_Referrer.Other_Source, hashMapOf("Source" to referrerSource))
        }
    }

    /**
     * Each of the four helpers sends a cloud or op specific event when the server type matches.
     * Otherwise it sends a generic event carrying the campaign and the server type. Example:
     * server type op with menubar_icon gives OP_Menubar_Icon.
     */
    private fun trackMenuBarIconEvent(referrerSource: String, referrerServerType: String) {
        if(referrerServerType == TrackInstallConstants.CLOUD_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Menubar_Icon)
        } else if(referrerServerType == TrackInstallConstants.OP_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Menubar_Icon)
        } else {
            TrackingService.addEvent(
                ZAEvents.Install_Referrer.Menubar_Icon,
                hashMapOf("Source" to referrerSource, "Referral Place" to referrerServerType)
            )
        }
    }

    private fun trackMenuBarQREvent(referrerSource: String, referrerServerType: String){
        if(referrerServerType == TrackInstallConstants.CLOUD_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Menubar_QR)
        } else if(referrerServerType == TrackInstallConstants.OP_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Menubar_QR)
        } else {
            TrackingService.addEvent(
                ZAEvents.Install_Referrer.Menubar_QR,
                hashMapOf("Source" to referrerSource, "Referral Place" to referrerServerType)
            )
        }
    }

    private fun trackMobilAppIconEvent(referrerSource: String, referrerServerType: String) {
        if(referrerServerType == TrackInstallConstants.CLOUD_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Mobileapp_Icon)
        } else if(referrerServerType == TrackInstallConstants.OP_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Mobileapp_Icon)
        } else {
            TrackingService.addEvent(
                ZAEvents.Install_Referrer.Mobileapp_Icon,
                hashMapOf("Source" to referrerSource, "Referral Place" to referrerServerType)
            )
        }
    }

    private fun trackMobilAppQREvent(referrerSource: String, referrerServerType: String) {
        if(referrerServerType == TrackInstallConstants.CLOUD_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Mobileapp_QR)
        } else if(referrerServerType == TrackInstallConstants.OP_REFERRER_SOURCE){
            TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Mobileapp_QR)
        } else {
            TrackingService.addEvent(
                ZAEvents.Install_Referrer.Mobileapp_QR,
                hashMapOf("Source" to referrerSource, "Referral Place" to referrerServerType)
            )
        }
    }

    /**
     * Called only from the DC table's fallback; it keeps the server type as the Referral Place
     * attribute.
     */
    private fun trackOtherSource(referrerSource: String, referralPlace: String) {
        TrackingService.addEvent(
                ZAEvents.Install_Referrer.Other_Source,
                hashMapOf("Source" to referrerSource, "Referral Place" to referralPlace)
            )
    }

    //Tracking referrer fetch errors
    private fun trackError(e: Exception) { TrackingService.addEvent(ZAEvents.Install_Referrer.Error_In_Referrer, hashMapOf("Exception" to e.toString()))}
    private fun trackServiceNotAvailable() { TrackingService.addEvent(ZAEvents.Install_Referrer.Service_Not_Available)}
    private fun trackFeatureNotSupported() { TrackingService.addEvent(ZAEvents.Install_Referrer.Feature_Not_Supported)}
    private fun trackServiceDisconnect() { TrackingService.addEvent(ZAEvents.Install_Referrer.Service_Disconnected)}

    // Tracking Login
    fun trackCloudProductLogin(context: Context) {
        // Reads the value trackReferrerSource stores; when it is absent or different from cloud,
        // nothing is sent.
        val source = SharedPrefHelper.getInstance(context)
            .getString(context.getString(R.string.referrer_source), "")
        // equals on the nullable String is false for null, so a missing preference sends no event.
        if (source.equals(TrackInstallConstants.CLOUD_REFERRER_SOURCE)) {
            // The generic login event is sent before the cloud-specific one.
            trackProductLogin()
            TrackingService.addEvent(ZAEvents.Install_Referrer.Cloud_Login_Detected)
        }
    }

    fun trackOPLogin(context: Context) {
        val source = SharedPrefHelper.getInstance(context)
            .getString(context.getString(R.string.referrer_source), "")
        // Mirrors trackCloudProductLogin for the op source, again sending the generic login event
        // first.
        if (source.equals(TrackInstallConstants.OP_REFERRER_SOURCE)) {
            trackProductLogin()
            TrackingService.addEvent(ZAEvents.Install_Referrer.OP_Login_Detected)
        }
    }

    private fun trackProductLogin() { TrackingService.addEvent(ZAEvents.Install_Referrer.Product_Login_Detected)}

}
