/*
 * Sets up the app's process-wide services in a fixed order in onCreate: analytics and logging, the
 * "PMPSharedPreference" store, the UEM framework, LaaF for the PMP product, the theme, the app
 * lock and the push-notification core. It then configures FeedbackKit and schedules its
 * notifications. The class also serves as the app-lock listener and the push-message receiver, and
 * both roles act only while SessionManager reports a logged-in user. Most setup passes lambdas
 * rather than values, so DataVault, the theme and the preferences are read when a library calls
 * back, not at startup.
 */
package com.calvodex.patchmanagerplus

import android.app.Application
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.ui.notification.NotificationFCMEnums
import com.calvodex.patchmanagerplus.ui.notification.NotificationUtils
import com.calvodex.patchmanagerplus.ui.settings.theme.ThemeManager
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.patchmanagerplus.util.scope.FirebaseInfo
import com.calvodex.patchmanagerplus.util.scope.RequiredScopeImpl
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.framework.helper.UEMMobileFW
import com.calvodex.uem.framework.log.FileLogger
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.log.UEMLogger
import com.calvodex.uem.framework.notifications.NotificationServiceReceiver
import com.calvodex.uem.framework.notifications.RemoteMessageWrapper
import com.calvodex.uem.framework.notifications.persistence.NotificationPersistenceHelper
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.util.TrackingUtil
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.notificationcore.builder.AppDetails
import com.calvodex.uem.notificationcore.builder.NotificationFCMBuilder
import com.calvodex.uem.notificationcore.builder.UserDetails
import com.calvodex.uem.notificationcore.constants.NotificationFCMData
import com.calvodex.uem.notificationcore.receiver.NotificationCoreReceiver
import com.calvodex.uem.notificationcore.utils.NotificationCoreFCMUtils
import com.calvodex.uem.uisdk.security.applock.CommonAppLockListener
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.feedback.AppticsLogs
import java.io.File

class PMPApplication : Application(), CommonAppLockListener, NotificationServiceReceiver {

    override fun onCreate() {
        super.onCreate()
        val application = this
        initApptics(application)
        initLocalPersistenceService(application)
        UEMMobileFW.initFW(application)
        LaaFUtil.initLaaF(SupportedProducts.PMP, application, RequiredScopeImpl(SupportedProducts.PMP), FirebaseInfo())
        ThemeManager.setAppTheme()
        AppLocker.initiateAppLocker(application, this)
        initializeNotificationFCMCore()
        FeedbackKit.registerUninstallFeedbackShortcut(this)
        // Each lambda is run when FeedbackKit calls it, so the server context, account and log
        // file reflect the state at that moment.
        FeedbackKit.initialize(
            serverContext = { DataVault.getServerFeedbackContext().toSuffixString() },
            accountName = {
                if (PrivacySecurityUtil.isPiiTrackingEnabled()) {
                    // Gives the stored email only while PII tracking is enabled; otherwise, or
                    // when no email is stored, it gives an empty string.
                    DataVault.getUserEmail(application) ?: ""
                } else ""
            },
            logExporter = {
                val logPath = FileLogger.getLogFilePath()
                if (!logPath.isNullOrBlank()) {
                    val logfile = File(logPath)
                    // Attaches the log only when the path is non-blank and names an existing
                    // regular file; a missing file or a directory is skipped without error.
                    if (logfile.exists() && logfile.isFile) AppticsLogs.addLogFile(logfile)
                }
            }
        )
        // Onboarding feedback is scheduled only on the first app open, but the reminder below runs
        // on every onCreate with 7·24·60·60·1000 = 604,800,000 ms as its time argument.
        if (TrackingUtil.isFirstTimeAppOpen) FeedbackKit.scheduleOnboardingFeedback(this, R.mipmap.ic_launcher)
        // Reminder after one week
        FeedbackKit.showNotification(
            "It's been a while!", "Come back and check out what's new.",
            7 * 24 * 60 * 60 * 1000L, R.drawable.app_icon, this)
    }

    private fun initApptics(application: Application) {
        Apptics.setResetOnDCSwitch(true)
        AppticsAnalytics.setAutomaticFragmentTrackingStatus(true)
        Apptics.init(application)
        UEMLogger.enableLogger()
    }

    private fun initLocalPersistenceService(application: Application) {
        LocalPersistenceService.initialiseSharedPreference(application, "PMPSharedPreference")
    }

    /**
     * Called by the app lock after too many wrong PINs or a forgotten PIN; it logs out only when a
     * session exists, and otherwise does nothing.
     */
    override fun onMaxAttemptsOrForgotPin() {
        val context = this
        if (SessionManager.isUserLoggedIn(context)) {
            run {
                SessionManager.logout(applicationContext, Util.logoutListener(context))
            }
        }
    }

    override fun onMessageReceivedInService(message: RemoteMessageWrapper) {
        LogMaster.info("PMPApplication::onMessageReceivedInService", "Message received in Application")
        // Pushes that arrive while logged out are logged and dropped without being shown.
        if (SessionManager.isUserLoggedIn(this)) {
            try {
                NotificationCoreReceiver(applicationContext).showNotification(message)
            } catch (e: Exception) {
                // Exceptions from building or showing the notification are logged here and not
                // passed back to the calling service.
                LogMaster.error("ECApplication::onMessageReceivedInService", e.toString())
            }
        } else {
            LogMaster.info("NOTIFICATION", "invalid notification called")
        }
    }

    override fun onTokenUpdated() {
        try {
            // Registers only while the helper reports the device as unregistered, so token updates
            // after a successful registration do nothing.
            if (!NotificationPersistenceHelper.deviceRegistered) {
                NotificationCoreFCMUtils.initialiseNotificationAndRegister(applicationContext)
            }
        } catch (e: Exception) {
            LogMaster.error("OnTokenUpdated", e.toString())
        }
    }

    /**
     * Reads a token from a separate preferences file under "notification-library", giving an empty
     * string when none is stored.
     */
    private fun migratedOldAppToken(): String {
        val sharedPreferences = getSharedPreferences(
            "COM_CALVODEX_NOTIFICATION_LIB_SHARED_PREF_NAME",
            MODE_PRIVATE
        )
        return sharedPreferences.getString("notification-library", "") ?: ""
    }

    private fun initializeNotificationFCMCore() {
        val application = this
        // The notification core calls these lambdas on demand; getProductEnum throws
        // ClassCastException if the enum returned is not a NotificationFCMData.
        NotificationFCMBuilder.setAppDetails(
            AppDetails(
                getProductName = { application.getString(R.string.app_name) },
                hasPermission = { NotificationUtils.checkPermissionsForModuleId(it) },
                getNotificationIcon = { R.mipmap.ic_launcher_round },
                getNotificationPendingIntent = { context, message ->
                    NotificationUtils.getNotificationPendingIntent(context, message)
                },
                getProductEnum = {
                    NotificationFCMEnums.getCurrentProductEnum(DataVault.isCloudConnection()) as NotificationFCMData
                },
                getOldAppToken = { application.migratedOldAppToken() })
        )

        // Gives an empty user id when DataVault has none.
        NotificationFCMBuilder.setUserDetails(
            UserDetails(
                getUserId = { DataVault.getUserID() ?: "" }
            )
        )
    }
}
