package com.calvodex.uem.feedbackkit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentManager

import com.calvodex.uem.feedbackkit.apptics.AppticsCore
import com.calvodex.uem.feedbackkit.apptics.isFeatureEnabled
import com.calvodex.uem.feedbackkit.theme.FeedbackKitThemeConfig
import com.calvodex.uem.feedbackkit.ui.FeedbackDialogFragment
import com.calvodex.uem.feedbackkit.ui.FeedbackType
import com.calvodex.uem.feedbackkit.ui.consent.TrackingConsentFragment
import com.calvodex.uem.feedbackkit.ui.session.SessionFeedbackType
import com.calvodex.uem.feedbackkit.ui.whatsnew.WhatsNewFeature
import com.calvodex.uem.feedbackkit.ui.whatsnew.WhatsNewFragment
import com.calvodex.uem.feedbackkit.ui.whatsnew.WhatsNewKit
import com.calvodex.uem.feedbackkit.util.ActionTFIDFMatcher
import com.calvodex.uem.feedbackkit.util.FeedbackKitPreferences
import com.calvodex.uem.feedbackkit.util.FeedbackLauncher
import com.calvodex.uem.feedbackkit.util.FeedbackShortcutHelper
import com.calvodex.uem.feedbackkit.util.InActivityManager
import com.calvodex.uem.feedbackkit.util.RageTapDetector
import com.calvodex.uem.feedbackkit.util.RatingManager
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsUser

import org.json.JSONObject

/**
 * Public façade for FeedbackKit.
 *
 * Call [initialize] once before using any other feature.
 *
 * Typical setup
 * ─────────────
 * ```kotlin
 * class MainActivity : AppCompatActivity() {
 *
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         setContentView(R.layout.activity_main)
 *
 *         // ── App lifecycle ──────────────────────────────────────────────
 *         FeedbackKit.checkAndShowWhatsNew(this, BuildConfig.VERSION_NAME, false, true, fragmentManager)
 *
 *         // ── Rage-tap ─────────────────────────────────────────────────
 *         FeedbackKit.showRageTapFeedback(this, fragmentManager, { detector ->
 *             binding.root.setOnTouchListener { _, event ->
 *                 detector?.onTouchEvent(event)
 *                 false
 *             }
 *         })
 *     }
 *
 *     // ── Action-based rating ────────────────────────────────────────────
 *     private fun scrapStartRequest() {
 *         api.scrapStartRequest(...).enqueue(object : Callback<Any> {
 *             override fun onResponse(call: Call<Any>, response: Response<Any>) {
 *                 if (response.isSuccessful)
 *                     FeedbackKit.onActionSuccess("scrapStartRequest", true, activity, fragmentManager)
 *             }
 *             override fun onFailure(call: Call<Any>, t: Throwable) {}
 *         })
 *     }
 * }
 * ```
 */
object FeedbackKit {

    // ── Feature flags values ──────────────────────────────────────────────────
    private const val SHAKE_TO_FEEDBACK_FEATURE = "Shake_To_Feedback"
    private const val RAGE_TAP_FEATURE = "Rage_Tap"
    private const val UNINSTALL_FEEDBACK_FEATURE = "App_Shortcuts"
    private const val NOTIFICATION_FEATURE = "Inactivity_Notification"
    private const val ONBOARDING_NOTIFICATION = "onboarding_Notification"
    private const val IN_APP_RATING_FEATURE = "InApp_Rating_PlayStore"
    private const val NEED_MORE_SUGGESTION = "NEED_MORE_SUGGESTION"

    /**
     * The [FeedbackKitThemeConfig] that was passed to [initialize].
     * `null` before [initialize] is called.
     * Use this in custom fragments/dialogs that also want to respect the consumer theme.
     */
    var themeConfig: FeedbackKitThemeConfig? = null
        private set

    /**
     * Initializes the FeedbackKit SDK.
     *
     * Stores the theme, wires the providers into [AppticsCore], applies the
     * Apptics theme and loads the parent config to set up shake-to-feedback.
     *
     * @param themeConfig           Optional colour and font overrides. Pass `null`
     *                              (or omit) to use the built-in default palette.
     * @param feedbackSuffixProvider Slot for the consumer's app-specific information.
     * @param userEmailProvider     Slot for identifying the current user. If returns
     *                              null or empty, the user is removed from Apptics.
     * @param attachLogsProvider    Slot for the consumer app's log-writing logic.
     */
    fun initialize(
        themeConfig: FeedbackKitThemeConfig? = null,
        serverContext: (() -> String)? = null,
        accountName: (() -> String)? = null,
        logExporter: (() -> Unit)? = null
    ) {
        // Stored before any other step so custom UI can read themeConfig even if later steps fail.
        this.themeConfig = themeConfig

        AppticsCore.setFeedbackSuffixProvider(serverContext)
        AppticsCore.setUserEmailProvider(accountName)
        AppticsCore.setAttachLogsProvider(logExporter)

        applyAppticsTheme()

        // The shake setup uses the parent config, not a per-feature fetch; a missing
        // "Shake_To_Feedback" object is passed as null and therefore disables shaking.
        AppticsCore.loadParentConfig { json ->
            applyShakeConfig(json?.optJSONObject(SHAKE_TO_FEEDBACK_FEATURE))
        }

    }

    /**
     * Re-applies the current user identity if logged in or
     * removes it from the SDK if logged out.
     *
     * Uses the same [AppticsCore.userEmailProvider] wired during [initialize];
     * no email is passed as a parameter.
     */
    fun refreshIdentity() {
        // An empty email is treated like null, so a blank provider result logs the user out
        // instead of setting an empty identity.
        val email = AppticsCore.getUserEmailProvider()?.invoke()?.takeIf { it.isNotEmpty() }
        if (email != null) {
            AppticsUser.setUser(email)
        } else {
            AppticsUser.removeCurrentUser()
        }
    }

    /**
     * Applies the FeedbackKit Apptics theme.
     *
     * Failures are logged and otherwise ignored.
     */
    fun applyAppticsTheme() {
        try {
            // Theme failures must not stop initialize, so they are caught and only logged.
            AppticsSettings.setThemeRes(R.style.FeedbackKitAppticsTheme)
        } catch (e: Exception) {
            Log.e("FeedbackKit", "Failed to apply Apptics theme", e)
        }
    }

    private fun applyShakeConfig(json: JSONObject?) {
        // A null config counts as disabled, so shake-to-feedback is switched off rather than left
        // at its previous setting.
        val isEnabled = isFeatureEnabled(json)
        // A missing "Trigger_Count" reads as 0 and is clamped up to 1, not replaced by 4; the 4f
        // default applies only when the whole config is null. Likewise 15 becomes 10.
        val triggerCount = json?.optInt("Trigger_Count")
            ?.coerceIn(1, 10)?.toFloat() ?: 4f

        // The same clamping applies here: a missing key gives 0 and becomes 1, and 5 is used only
        // for a null config.
        val sensitivity = json?.optInt("Sensitivity")
            ?.coerceIn(1, 10) ?: 5

        // Count and sensitivity are passed as null when disabled, so the disabled state never
        // carries stale tuning values.
        AppticsCore.setShakeToFeedback(
            isEnabled,
            if (isEnabled) triggerCount else null,
            if (isEnabled) sensitivity else null
        )
    }

    // ── 1. Shake-to-Feedback ──────────────────────────────────────────────────

    /**
     * Fetches the `Shake_To_Feedback` config and applies it to the Apptics
     * shake-to-feedback settings.
     */
    fun showShakeFeedback() {
        AppticsCore.withFeatureConfig(SHAKE_TO_FEEDBACK_FEATURE) { json ->
            applyShakeConfig(json)
        }
    }

    // ── Rating Feedback ───────────────────────────────────────────────────────------
    fun showRatingFeedback(onResult: (Boolean) -> Unit) {
        AppticsCore.withFeatureConfig(IN_APP_RATING_FEATURE) { json ->
            val isAnyRatingEnabled = isFeatureEnabled(json)

            if (json != null) {
                val configActions: Map<String, (Int) -> Unit> = mapOf(
                    "Required_Action" to { FeedbackKitConfig.REQUIRED_ACTIONS_BEFORE_RATING = it },
                    "Show_Google_Day" to { FeedbackKitConfig.GOOGLE_RATING_SCHEDULE_DAYS = it },
                    "Show_Google_Count" to { FeedbackKitConfig.MAX_GOOGLE_RATING_SHOWS = it },
                    "After_Google_Day" to { FeedbackKitConfig.FEEDBACK_KIT_COOLDOWN_DAYS = it },
                    "After_Google_Count" to { FeedbackKitConfig.MAX_FEEDBACK_KIT_SHOWS = it },
                    "Bad_Rating_Days" to { FeedbackKitConfig.BAD_RATING_COOLDOWN_DAYS = it },
                    "Bad_Rating_Count" to { FeedbackKitConfig.MAX_BAD_RATING_SHOWS = it },
                    "Google_CoolDown" to { FeedbackKitConfig.GOOGLE_RATING_COOLDOWN_DAYS = it }
                )

                // Only keys present with a non-negative integer overwrite the thresholds; -1 marks
                // a missing key, so absent or negative values keep the current FeedbackKitConfig
                // value. A value of 0 is accepted and applied.
                configActions.forEach { (key, setAction) ->
                    json.optInt(key, -1).takeIf { it >= 0 }?.let { setAction(it) }
                }
            }
            // Runs even when the config is null, so the caller always gets an answer; thresholds
            // are then left untouched.
            onResult(isAnyRatingEnabled)
        }
    }

    // ── 2. Rage-Tap ───────────────────────────────────────────────────────────

    /**
     * Returns a [RageTapDetector] via the [onDetectorReady] callback when the
     * `Rage_Tap` feature is enabled in Apptics, or `null` when it is disabled.
     * When the feature config is fetched, the callback runs on the main thread.
     *
     * **Threshold guard:** if the user has previously tapped "Don't ask again"
     * inside the rage-tap bottom sheet, the detector is suppressed and
     * [onDetectorReady] is called with `null`.
     *
     * The preference can be reset at runtime via
     * [FeedbackKitPreferences.setRageTapDisabledByUser] called with `false`.
     *
     * Wire it to your root view:
     * ```kotlin
     * FeedbackKit.showRageTapFeedback(context, fragmentManager,
     *     onDetectorReady = { detector ->
     *         binding.root.setOnTouchListener { _, event ->
     *             detector?.onTouchEvent(event)
     *             false
     *         }
     *     },
     *     onRageTapDisabled = { /* optional: e.g. remove the touch listener */ })
     * ```
     *
     * @param context         Application or Activity context used to read the
     *                        persistent "don't ask again" preference.
     * @param fragmentManager Passed through to [FeedbackDialogFragment.show].
     * @param onDetectorReady Called with a ready-to-use [RageTapDetector], or
     *                        `null` when rage-tap is disabled (in Apptics or by
     *                        user preference).
     * @param onRageTapDisabled Called when the user taps "Don't ask again" inside
     *   the rage-tap bottom sheet. Use this to remove the touch listener from
     *   your root view for the rest of this session. Optional.
     */
    fun showRageTapFeedback(
        context: Context,
        fragmentManager: FragmentManager,
        onDetectorReady: (RageTapDetector?) -> Unit,
        onRageTapDisabled: (() -> Unit)? = null
    ) {
        // Bail out before touching Apptics at all.
        if (FeedbackKitPreferences.isRageTapDisabledByUser(context)) {
            // The user's opt-out is checked before any remote config fetch, so no network or
            // config work happens for opted-out users.
            Log.d("RageTap", "Rage tap disabled by user preference")
            // Called synchronously on the caller's thread here, unlike the fetched path, which
            // posts to the main thread.
            onDetectorReady(null)
            return
        }

        AppticsCore.withFeatureConfig(RAGE_TAP_FEATURE) { json ->
            val isEnabled: Boolean = json?.optBoolean("Is_Enabled", false) ?: false
            // A remote "Trigger_Count" is used as-is, with no clamping, so zero or negative values
            // reach the detector unchanged.
            val triggerCount: Int = json?.optInt("Trigger_Count", 4) ?: 4

            // The detector is handed over on the main thread because callers attach it to views.
            Handler(Looper.getMainLooper()).post {
                if (isEnabled) {
                    // Each time a rage tap is detected, a new sheet is shown under the tag
                    // "feedback_sheet".
                    onDetectorReady(
                        RageTapDetector(1000L, 100f, triggerCount) { _, _ ->
                            FeedbackDialogFragment.newInstance(
                                FeedbackType.SESSION_FEEDBACK,
                                feedbackAskedFor = SessionFeedbackType.ABANDON_SESSION,
                                isRageTapTriggered = true,
                                onNeverShowAgain = { onRageTapDisabled?.invoke() }
                            ).show(fragmentManager, "feedback_sheet")
                        }
                    )
                } else {
                    onDetectorReady(null)
                }
            }
        }
    }

    /**
     * Persists the "never ask again" rage-tap preference and then invokes
     * [onDisabled].
     *
     * Equivalent to calling [FeedbackKitPreferences.setRageTapDisabledByUser]
     * with `true` followed by [onDisabled].
     *
     * @param context    Application or Activity context used to access preferences.
     * @param onDisabled Called to optionally clean up (e.g. remove the touch listener).
     */
    fun disableRageTapByUser(context: Context, onDisabled: (() -> Unit)? = null) {
        // The preference is written before the callback, so the opt-out is persisted even if the
        // callback throws.
        FeedbackKitPreferences.setRageTapDisabledByUser(context, true)
        onDisabled?.invoke()
    }

    // ── 3. Post-Uninstall Feedback ────────────────────────────────────────────

    /**
     * Manages the state of the feedback App Shortcut on the Launcher
     * based on the `App_Shortcuts` remote config.
     *
     * When enabled in Apptics, registers the shortcut if it is absent.
     * When disabled, deletes the shortcut if it is present.
     *
     * Call this method from your Application or main Activity on startup.
     */
    fun registerUninstallFeedbackShortcut(context: Context) {
        // Only an Application context is used, so shortcut work does not hold an Activity; if the
        // cast fails, nothing happens.
        val appContext = context.applicationContext as? Application ?: return

        AppticsCore.withFeatureConfig(UNINSTALL_FEEDBACK_FEATURE) { json ->
            try {
                val isEnabled = json?.optBoolean("Is_Enabled", false) ?: false
                val isShortcutPresent =
                    FeedbackShortcutHelper.isFeedbackShortcutPresent(appContext)

                // Registering only when absent and deleting only when present keeps repeated
                // startup calls idempotent.
                if (isEnabled) {
                    if (!isShortcutPresent) {
                        FeedbackShortcutHelper.registerFeedbackShortcut(appContext)
                    }
                } else {
                    if (isShortcutPresent) {
                        FeedbackShortcutHelper.deleteFeedbackShortcut(appContext)
                    }
                }
            } catch (e: Exception) {
                // Errors are swallowed so a shortcut failure never crashes the config callback.
                e.printStackTrace()
            }
        }
    }

    // ── 4. Inactivity Notifications ───────────────────────────────────────────

    /**
     * Enable inactivity notification with a feature flag.
     * Default values will be used where the remote config has no value.
     * Ideally call this in the Launcher Activity of your App.
     * Note: [appIcon] must be a transparent PNG icon resource to ensure it renders
     * correctly and conforms to Android notification icon guidelines.
     */
    fun showNotification(
        defaultTitle: String,
        defaultMessage: String,
        defaultTimeIntervalMs: Long,
        appIcon: Int,
        context: Context
    ) {
        val appContext = context.applicationContext as? Application ?: return

        // Converts milliseconds to whole days, rounding down, with a minimum of 1. For example,
        // 172,800,000 ms gives 2, and 3,600,000 ms gives 0, which is raised to 1.
        val defaultDays = (defaultTimeIntervalMs / 86_400_000L).toInt().coerceAtLeast(1)

        AppticsCore.withFeatureConfig(NOTIFICATION_FEATURE) { json ->
            try {
                // When the feature is disabled, the notification is not scheduled, and no cooldown
                // is written.
                if (!isFeatureEnabled(json)) return@withFeatureConfig

                // Non-positive remote values fall back to the caller's default rather than
                // scheduling immediately.
                val days = json?.optInt("Inactive_Days_Threshold", defaultDays)
                    ?.takeIf { it > 0 } ?: defaultDays

                val cooldown = json?.optInt("Cooldown_Days", 30)
                    ?.takeIf { it > 0 } ?: 30

                val title = json?.optString("Notification_Title", defaultTitle) ?: defaultTitle
                val body = json?.optString("Notification_Body", defaultMessage) ?: defaultMessage
                // The cooldown is persisted before the manager is initialised so that it can read
                // the value.
                FeedbackKitPreferences.setInactivityCooldownDays(context, cooldown)

                val config = InActivityManager.NotificationConfig(
                    title = title,
                    message = body,
                    appIcon = appIcon,
                    delayMs = days * 24L * 60 * 60 * 1000,
                    onClickAction = { ctx ->
                        FeedbackLauncher.launchNotification(ctx)
                    }
                )
                InActivityManager.initialize(appContext, config)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Schedules the onboarding feedback notification after [delayMs].
     * Default title and message will be used where the remote config has no value.
     */
    fun scheduleOnboardingFeedback(context: Context, appIcon: Int, delayMs: Long = 604_800_000L) {
        // Returns silently when the context cannot yield an Application.
        val appContext = context.applicationContext as? Application ?: return

        // Default strings are read before the fetch, on the caller's context.
        val defaultTitle = context.getString(R.string.onboarding_notification_title)
        val defaultMessage = context.getString(R.string.onboarding_notification_message)

        AppticsCore.withFeatureConfig(ONBOARDING_NOTIFICATION) { json ->
            try {
                // Unlike showNotification, there is no enabled check here, so this notification is
                // scheduled whenever the config callback runs.
                val title = json?.optString("Notification_Title", defaultTitle) ?: defaultTitle
                val body = json?.optString("Notification_Body", defaultMessage) ?: defaultMessage

                val config = InActivityManager.NotificationConfig(
                    title = title,
                    message = body,
                    appIcon = appIcon,
                    delayMs = delayMs,
                    onClickAction = { ctx -> FeedbackLauncher.launchNotification(ctx) }
                )
                InActivityManager.scheduleOnboardingNotification(appContext, config)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ── 5. Action-Based Rating Management ──────────────────────────────────────

    /**
     * Loads the NEED_MORE_SUGGESTION data from the cloud remote config.
     * This should be called once during app initialization or configuration refresh.
     */
    fun loadNeedMoreSuggestions() {
        // A null result is still passed on, so the matcher can fall back to its local defaults.
        AppticsCore.getRemoteConfigValue(NEED_MORE_SUGGESTION) { json ->
            if (json != null) {
                Log.d("FeedbackKit", "NEED_MORE_SUGGESTION: Loaded from cloud remote config")
            } else {
                Log.d("FeedbackKit", "NEED_MORE_SUGGESTION: Remote config returned null, using local defaults")
            }
            ActionTFIDFMatcher.loadFromRemoteConfig(json)
        }
    }

    /**
     * Call this function whenever a significant action is successfully processed.
     * Example: Updating or Deleting policies/devices.
     * The decision whether to show a rating prompt is delegated to [RatingManager].
     *
     * @param persistenceKey Key identifying the action (e.g., "update_policy").
     * @param canShowRating Indicates whether a rating prompt may be shown after the action.
     * @param activity The current Activity.
     * @param fragmentManager The FragmentManager to show the dialog.
     */
    fun onActionSuccess(
        persistenceKey: String?,
        canShowRating: Boolean,
        activity: Activity,
        fragmentManager: FragmentManager
    ) {
        RatingManager.onActionSuccess(persistenceKey, canShowRating, activity, fragmentManager)
    }

    // ── 6. What's New ────────────────────────────────────────────────────────

    /**
     * Checks whether the "What's New" carousel should be shown and, if so,
     * launches [WhatsNewFragment] via [fragmentManager].
     *
     * The fragment is shown via [android.os.Handler.post] on the main thread.
     *
     * ## Usage — call from your main / launcher Activity
     * ```kotlin
     * FeedbackKit.checkAndShowWhatsNew(
     *     context                        = this,
     *     currentVersion                 = BuildConfig.VERSION_NAME,
     *     isFirstEverOpen                = false,
     *     isTutorialEffectivelyCompleted = true,
     *     fragmentManager                = supportFragmentManager
     * )
     * ```
     *
     * @param context          Any context — Activity, Application, receiver.
     * @param currentVersion   Pass [BuildConfig.VERSION_NAME].
     * @param isFirstEverOpen  `true` on the first ever app open. Pass the flag
     *   from your own prefs layer.
     * @param isTutorialEffectivelyCompleted  `true` when the tutorial counts as completed.
     * @param fragmentManager  `supportFragmentManager` of the hosting Activity.
     */
    fun checkAndShowWhatsNew(
        context: Context,
        currentVersion: String,
        isFirstTimeAppOpen: Boolean,
        isQuickTourShowing: Boolean,
        fragmentManager: FragmentManager
    ) {
        WhatsNewKit.checkAndSchedule(
            context = context,
            currentVersion = currentVersion,
            isFirstEverOpen = isFirstTimeAppOpen,
            isTutorialEffectivelyCompleted = isQuickTourShowing
        ) { features ->
            Handler(Looper.getMainLooper()).post {
                // Posted to the main thread because fragment transactions must run there.
                WhatsNewFragment.show(fragmentManager, features, currentVersion)
            }
        }
    }

    /**
     * Variant that gives the feature list to the caller to render, instead of showing
     * WhatsNewFragment.
     */
    fun checkAndShowWhatsNew(
        context: Context,
        currentVersion: String,
        isFirstEverOpen: Boolean,
        isTutorialEffectivelyCompleted: Boolean,
        onShow: (List<WhatsNewFeature>) -> Unit
    ) {
        WhatsNewKit.checkAndSchedule(
            context = context,
            currentVersion = currentVersion,
            isFirstEverOpen = isFirstEverOpen,
            isTutorialEffectivelyCompleted = isTutorialEffectivelyCompleted,
            onShow = onShow
        )
    }

    fun markWhatsNewAsSeen(context: Context, currentVersion: String) {
        WhatsNewKit.markAsSeen(context, currentVersion)
    }

    // ── 7. Tracking Consent ──────────────────────────────────────────────────

    /**
     * Shows the tracking / analytics consent dialog on the main thread via
     * [TrackingConsentFragment.show].
     *
     * ```kotlin
     * // Minimal usage — just show the dialog and react to the choice:
     * FeedbackKit.showTrackingConsent(this, supportFragmentManager) { consented ->
     *     if (consented) startAnalyticsFeature()
     * }
     * ```
     *
     * @param context         Any context — passed through to [TrackingConsentFragment.show].
     * @param fragmentManager Passed through to [TrackingConsentFragment.show].
     * @param showOnlyOnce    Passed through to [TrackingConsentFragment.show].
     * @param onChoice        Called with the user's choice.
     */
    fun showTrackingConsent(
        context: Context,
        fragmentManager: FragmentManager,
        showCancel: Boolean = true,
        onChoice: (Boolean) -> Unit
    ) {
        // Posted even when already on the main thread, so the dialog is shown after the current
        // frame's work finishes.
        Handler(Looper.getMainLooper()).post {
            TrackingConsentFragment.show(fragmentManager, context, showCancel, onChoice)
        }
    }
}
