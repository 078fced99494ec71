package com.calvodex.uem.feedbackkit.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Manages persistence of rating-related state via SharedPreferences.
 * [init] must be called before any other member is used.
 */
internal object RatingPreferences {

    /**
     * One preferences file holds every key below and also the per-action keys passed to
     * markRatingShownForAction, so those keys must not reuse any of these names.
     */
    private const val PREFS_NAME = "feedbackkit_rating_prefs"

    // Keys — action counting
    private const val KEY_ACTION_COUNT          = "rating_action_count"

    // Keys — FeedbackKit dialog counting
    private const val KEY_FK_SHOWN_COUNT       = "rating_feedbackkit_shown"
    private const val KEY_FK_LAST_DATE         = "rating_feedbackkit_date"

    // Keys — Google Play prompt
    private const val KEY_GOOGLE_SHOWN_COUNT   = "rating_google_shown"
    private const val KEY_GOOGLE_SCHEDULED     = "rating_google_scheduled"
    private const val KEY_GOOGLE_SCHEDULED_DATE = "rating_google_scheduled_date"
    private const val KEY_GOOGLE_COOLDOWN_DATE = "rating_google_cooldown_date"

    // Keys — bad rating tracking
    private const val KEY_BAD_COUNT            = "rating_bad_count"
    private const val KEY_BAD_COOLDOWN_DATE    = "rating_bad_cooldown_date"

    // Keys — flags
    private const val KEY_ONLY_GOOGLE          = "rating_only_google"
    private const val KEY_STOPPED              = "rating_stopped"

    /**
     * Stays null until init runs; every accessor goes through getPrefs, so a call made before init
     * throws instead of silently reading the defaults.
     */
    private var prefs: SharedPreferences? = null

    /** Must be called once before any other method; keeps the application context's preferences. */
    fun init(context: Context) {
        // Only the first call takes effect, so calling init again from another component never
        // replaces the stored instance.
        if (prefs == null) {
            // The application context is kept rather than the caller's context, so this object
            // doesn't hold a reference to an Activity.
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * Throws IllegalStateException when init has not been called yet.
     */
    private fun getPrefs(): SharedPreferences =
        prefs ?: throw IllegalStateException("RatingPreferences not initialized. Call init(context) first.")

    // ─── Action counting ────────────────────────────────────────────────────────

    fun getActionCount(): Int = getPrefs().getInt(KEY_ACTION_COUNT, 0)

    fun setActionCount(value: Int) {
        // apply writes to disk in the background; a read made straight afterwards in the same
        // process still sees the new value through the in-memory copy.
        getPrefs().edit().putInt(KEY_ACTION_COUNT, value).apply()
    }

    // ─── FeedbackKit dialog counting ────────────────────────────────────────────

    /** How many times the FeedbackKit internal dialog has been shown to the user. */
    fun getFeedbackKitShownCount(): Int = getPrefs().getInt(KEY_FK_SHOWN_COUNT, 0)

    fun setFeedbackKitShownCount(value: Int) {
        getPrefs().edit().putInt(KEY_FK_SHOWN_COUNT, value).apply()
    }

    /** Timestamp of the last time the FeedbackKit internal dialog was shown. 0 if never. */
    fun getFeedbackKitLastDate(): Long = getPrefs().getLong(KEY_FK_LAST_DATE, 0L)

    fun setFeedbackKitLastDate(value: Long) {
        getPrefs().edit().putLong(KEY_FK_LAST_DATE, value).apply()
    }

    // ─── Google Play prompt ──────────────────────────────────────────────────────

    /** How many times the Google Play in-app review has been attempted. */
    fun getGoogleShownCount(): Int = getPrefs().getInt(KEY_GOOGLE_SHOWN_COUNT, 0)

    fun setGoogleShownCount(value: Int) {
        getPrefs().edit().putInt(KEY_GOOGLE_SHOWN_COUNT, value).apply()
    }

    /** Whether a Google Play review prompt is scheduled. */
    fun getGoogleScheduled(): Boolean = getPrefs().getBoolean(KEY_GOOGLE_SCHEDULED, false)

    fun setGoogleScheduled(value: Boolean) {
        getPrefs().edit().putBoolean(KEY_GOOGLE_SCHEDULED, value).apply()
    }

    /** Timestamp when the Google Play prompt was scheduled. */
    fun getGoogleScheduledDate(): Long = getPrefs().getLong(KEY_GOOGLE_SCHEDULED_DATE, 0L)

    fun setGoogleScheduledDate(value: Long) {
        getPrefs().edit().putLong(KEY_GOOGLE_SCHEDULED_DATE, value).apply()
    }

    /** Timestamp when the Google Play prompt cooldown started. Stored as 0 if never set. */
    fun getGoogleCooldownDate(): Long = getPrefs().getLong(KEY_GOOGLE_COOLDOWN_DATE, 0L)

    /**
     * Zero means no cooldown has been recorded, so a caller comparing against the current time has
     * to treat zero as unset, not as a very old date.
     */
    fun setGoogleCooldownDate(value: Long) {
        getPrefs().edit().putLong(KEY_GOOGLE_COOLDOWN_DATE, value).apply()
    }

    // ─── Bad rating tracking ─────────────────────────────────────────────────────

    fun getBadRatingCount(): Int = getPrefs().getInt(KEY_BAD_COUNT, 0)

    fun setBadRatingCount(value: Int) {
        getPrefs().edit().putInt(KEY_BAD_COUNT, value).apply()
    }

    /** Timestamp when the bad-rating cooldown started. 0 if not active. */
    fun getBadCooldownDate(): Long = getPrefs().getLong(KEY_BAD_COOLDOWN_DATE, 0L)

    /**
     * Writing zero returns this to the inactive state that the getter reports by default.
     */
    fun setBadCooldownDate(value: Long) {
        getPrefs().edit().putLong(KEY_BAD_COOLDOWN_DATE, value).apply()
    }

    // ─── Flags ──────────────────────────────────────────────────────────────────

    /** If true, only the Google Play prompt is to be shown. */
    fun getOnlyShowGoogle(): Boolean = getPrefs().getBoolean(KEY_ONLY_GOOGLE, false)

    fun setOnlyShowGoogle(value: Boolean) {
        getPrefs().edit().putBoolean(KEY_ONLY_GOOGLE, value).apply()
    }

    /** If true, no rating prompts of any kind are to be shown again. */
    fun getRatingStopped(): Boolean = getPrefs().getBoolean(KEY_STOPPED, false)

    fun setRatingStopped(value: Boolean) {
        getPrefs().edit().putBoolean(KEY_STOPPED, value).apply()
    }

    // ─── Per-feature-action "once only" tracking ─────────────────────────────

    /** Returns true if the rating dialog has already been shown for [persistenceKey]. */
    fun wasRatingShownForAction(persistenceKey: String): Boolean =
        getPrefs().getBoolean(persistenceKey, false)

    /** Marks the rating dialog as shown for [persistenceKey]. */
    fun markRatingShownForAction(persistenceKey: String) {
        // The caller's string is used as the key as it is, so two actions sharing a persistenceKey
        // share a single once-only flag.
        getPrefs().edit().putBoolean(persistenceKey, true).apply()
    }
}
