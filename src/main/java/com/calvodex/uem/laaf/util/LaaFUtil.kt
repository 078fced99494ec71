/*
 * Sets up shared app services for the selected product and holds small device, network and
 * encoding helpers. initLaaF must run first: it stores the product and RequiredScope, starts
 * analytics and activity tracking, initialises the IAM SDK and the shared-preference store, and
 * then tops up scopes for a logged-in user. getMobAppDetails reads requiredScope, so it depends on
 * that setup. The remaining helpers are stateless wrappers over platform APIs and logging.
 */
package com.calvodex.uem.laaf.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.crypto.EncryptionDecryptionHandler
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.framework.repository.authentication.model.discover.LoginData
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.laaf.core.reauth.ActivityTracker
import com.calvodex.uem.laaf.core.scope.RequiredScope
import com.calvodex.uem.laaf.core.scope.ScopeManager
import com.calvodex.uem.laaf.core.scope.enhancement.FirebaseCred
import com.calvodex.uem.laaf.core.scope.enhancement.ScopeEnhancer
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.Apptics
import org.json.JSONException
import org.json.JSONObject

object LaaFUtil {

    /**
     * Both lateinit fields are set only by initLaaF, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportedProductName: SupportedProducts
    lateinit var requiredScope: RequiredScope
    private var sharedPrefName: String? = null

    private fun initIAM(supportedProducts: SupportedProducts, application: Application,destScope : String?) {
        // A null generated scope falls back to the product's default scope for its cloud version.
        val finalDestScope = destScope ?: ScopeManager.getProductScope(supportedProducts.cloudVersion)
        IAMOAuth2SDK.getInstance(application.applicationContext)
            .init(
                finalDestScope,
                "${supportedProducts.product.productName} Admin App",
                true
            )

        // Only the PMP product marks its IAM configuration as migrated from V2.
        if (supportedProducts == SupportedProducts.PMP) {
            IAMConfig.Builder.getBuilder()
                .isMigratedFromV2(true)
        }
    }

    fun initLaaF(
        supportedProducts: SupportedProducts,
        application: Application,
        scope: RequiredScope,
        firebaseCred: FirebaseCred,
        sharedPrefName : String? = null
    ) {
        this.supportedProductName = supportedProducts
        this.requiredScope = scope
        this.sharedPrefName = sharedPrefName

        // The order matters here because convertLocalEncryptionToSystemEncryption reads
        // Persistence, which initSharedPref has only just set up.
        initApptics(application)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
        SupportedProducts.setProduct(supportedProducts)
        initIAM(supportedProducts, application,ScopeManager.generateScope(scope.getScope(true),true))
        initSharedPref(supportedProducts,application,sharedPrefName)

        if(supportedProducts == SupportedProducts.RAP){
            convertLocalEncryptionToSystemEncryption()
        }



        // Scope enhancement runs only when a session already exists; a fresh login does not pass
        // through this branch.
        if (SessionManager.isUserLoggedIn(application.applicationContext)) {
            ScopeEnhancer.enhanceScope(
                application.applicationContext,
                firebaseCred = firebaseCred,
                isReAuth = false
            )
        }

    }

    /**
     * Moves AUTHTOKEN from the false-flagged store to the true-flagged one after decrypting it,
     * then blanks the old copy. On later launches the stored value is empty, so the work is done
     * at most once per stored token.
     */
    private fun convertLocalEncryptionToSystemEncryption(){

        val encrptedAuthToken = Persistence.get("AUTHTOKEN","",false)
        if(encrptedAuthToken.isNotEmpty()){
            val decryptedAuthToken = EncryptionDecryptionHandler.decryptData(encrptedAuthToken,"EncryptionKey")
            Persistence.put("AUTHTOKEN",decryptedAuthToken, true)
            Persistence.put("AUTHTOKEN","", false)
        }

    }

    private fun initApptics(application: Application) {
        Apptics.init(application)
    }

    private fun initSharedPref(
        supportedProducts: SupportedProducts,
        application: Application,
        dbName : String?
    ){
        SupportedProducts.setProduct(supportedProducts)
        // Without an explicit dbName the file is named from the product, e.g. product name "Foo"
        // gives "FooLaaf_DB".
        val sharedPref: PersistenceHelper =
            Persistence.initialiseSharedPreference(
                application,
                if(dbName != null )dbName else "${supportedProducts.product.productName}Laaf_DB"
            )

        // Notification storage is given the same preference helper, so both share one file.
        NotificationPersistenceHelper.setInstance(sharedPref)
    }

    /**
     * Decodes standard Base64 into UTF-8 text, e.g. "aGk=" gives "hi"; malformed input makes
     * Base64.decode throw IllegalArgumentException.
     */
    fun decodeBase64(encoded: String): String {
        val encodedBytes = Base64.decode(encoded, Base64.DEFAULT)
        return String(encodedBytes, Charsets.UTF_8)
    }

    /**
     * Returns true when the active network has Wi-Fi, cellular, Ethernet or Bluetooth transport,
     * and false when there is no active network or no capabilities. This says nothing about
     * whether the internet can actually be reached.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Checking whether the network is either Wi-Fi, Cellular, Ethernet, or Bluetooth
        // If any of them available, then it is likely that the user may have internet access.
        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    fun isFirstInstall(context: Context): Boolean {
        return try {
            val firstInstallTime =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val lastUpdateTime =
                context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
            // The two times are equal until the app is first updated, so an updated install
            // returns false even on its first run after the update.
            firstInstallTime == lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            LogMaster.error("javaClass", "Exception in finding first app install " + e.message)
            // Returns true when the package lookup fails.
            true
        }
    }

    internal fun encodeStringForPassword(password: String) : String{
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP omits line breaks, e.g. ">>>"
        // gives "Pj4-" rather than "Pj4+"; '=' padding is kept.
        return Base64.encodeToString(password.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    internal fun isAppInstalled(activity: Activity, packageName: String?): Boolean {
        val pm: PackageManager = activity.packageManager
        return try {
            // Any exception, including the one raised when packageName is null, ends in false.
            pm.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            true
        } catch (_: Exception) {
            false
        }
    }

    @Throws(JSONException::class)
    fun getMobAppDetails(activity : Activity, scopeNeeded : Boolean = false) : JSONObject {
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.BRAND} ${Build.PRODUCT}"
        val mobDetails = JSONObject().apply {
            put("osType","Android")
            put("deviceID", androidId)
            put("deviceModel", deviceModel)
            if(scopeNeeded) {
                put("customScope", ScopeManager.generateScope(requiredScope.getScope(false), false))
            }
        }
        return mobDetails
    }
    /**
     * As a member extension, it can be called only where LaaFUtil is in scope as a receiver, for
     * example inside with(LaaFUtil).
     */
    fun TrackingService.addEventWithLog(
        group: String,
        event: String,
        isDemo: Boolean = false
    ) {
        addEvent(group, event,isDemo)
        LogMaster.debug(group, event)
    }

    /**
     * A null flag skips its entry; only the mobile-app status goes to TrackingService, while the
     * external-API and web-console statuses are only logged.
     */
    fun trackSGSMobileAppCommStatus(loginData: LoginData){
        val mobAppCommEnabled = loginData.isSGSMobAppCommEnabled
        val extApiAccessEnabled = loginData.isSGSExtAPIAccessEnabled
        val webConsoleAccessEnabled = loginData.isSGSWebConsoleAccessEnabled

        // tracks mobile app communication status
        mobAppCommEnabled?.let {
            val eventTitle = if(it) "Mobile_App_Enabled" else "Mobile_App_Disabled"
            TrackingService.addEvent(
                "SGS",
                eventTitle
            )
        }

        // logging ext api access status
        extApiAccessEnabled?.let {
            val eventTitle = if(it) "External_API_Enabled" else "External_API_Disabled"
            LogMaster.debug("SGS", eventTitle)
        }

        // logging web console access status
        webConsoleAccessEnabled?.let {
            val eventTitle = if(it) "Web_Console_Enabled" else "Web_Console_Disabled"
            LogMaster.debug("SGS", eventTitle)
        }
    }
}
