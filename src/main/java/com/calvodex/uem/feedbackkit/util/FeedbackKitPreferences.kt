package com.calvodex.uem.feedbackkit.util

import android.content.Context

/**
 * Centralised SharedPreferences accessor for all FeedbackKit-specific preferences.
 *
 * Uses a single [PREF_NAME] namespace to avoid collisions with consumer app preferences.
 */
object FeedbackKitPreferences {

    /**
     * Every accessor opens this same file; renaming it loses all saved state.
     */
    private const val PREF_NAME = "feedback_kit_prefs"

    // ── Onboarding feedback tracking ──────────────────────────────────
    private const val KEY_ONBOARDING_SCHEDULED = "onboarding_feedback_scheduled"

    // ── Rage tap ───────────────────────────────────────────────────────
    private const val KEY_RAGE_TAP_DISABLED = "rage_tap_disabled_by_user"

    // ── Cooldown tracking ────────────────────────────────────────────
    private const val KEY_INACTIVITY_NOTIF_OPENED = "inactivity_notif_opened"
    private const val KEY_INACTIVITY_COOLDOWN_START = "inactivity_cooldown_start"
    private const val KEY_INACTIVITY_COOLDOWN_DAYS = "inactivity_cooldown_days"

    // ── What's New tracking ──────────────────────────────────────────
    private const val KEY_WHATS_NEW_IS_DEFERRED = "WhatsNewDeferred"
    private const val KEY_WHATS_NEW_LAST_SEEN_VERSION = "WhatsNewLastSeenVersion"

    // ── Tracking consent dialog ────────────────────────────────────
    private const val KEY_TRACKING_CONSENT_SHOWN = "tracking_consent_shown"

    /** Mark the onboarding feedback as scheduled. */
    fun setOnboardingFeedbackScheduled(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ONBOARDING_SCHEDULED, true).apply()
    }

    /** Check if the onboarding feedback has already been scheduled. */
    fun isOnboardingFeedbackScheduled(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_ONBOARDING_SCHEDULED, false)
    }

    // ─── Rage Tap ──────────────────────────────────────────────────────

    /** Set whether the user has disabled rage tap detection. */
    fun setRageTapDisabledByUser(context: Context, disabled: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_RAGE_TAP_DISABLED, disabled).apply()
    }

    /** Check if the user has disabled rage tap detection. */
    fun isRageTapDisabledByUser(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_RAGE_TAP_DISABLED, false)
    }

    // ─── Inactivity Cooldown ─────────────────────────────────────────

    /**
     * Call this when the inactivity notification is tapped/opened.
     * Starts a cooldown period of [cooldownDays] days during which no new
     * inactivity notifications will be scheduled.
     */
    fun markInactivityNotificationOpened(context: Context, cooldownDays: Int) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // All three keys go in one editor so they are written together; apply() writes to disk in
        // the background and is not synchronous.
        prefs.edit()
            .putBoolean(KEY_INACTIVITY_NOTIF_OPENED, true)
            .putLong(KEY_INACTIVITY_COOLDOWN_START, System.currentTimeMillis())
            .putInt(KEY_INACTIVITY_COOLDOWN_DAYS, cooldownDays)
            .apply()
    }

    /**
     * Check if the inactivity notification is still in cooldown.
     * Returns true if the user tapped the notification within the
     * configured cooldown period (default 30 days) — meaning we should skip
     * scheduling new notifications.
     *
     * If the cooldown period has expired, the preferences are cleared
     * and returns false (eligible for a new notification).
     */
    fun isInactivityCooldownActive(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val wasOpened = prefs.getBoolean(KEY_INACTIVITY_NOTIF_OPENED, false)
        // Without the opened flag there is no cooldown, whatever start or day values are stored.
        if (!wasOpened) return false

        val cooldownStart = prefs.getLong(KEY_INACTIVITY_COOLDOWN_START, 0L)
        // The 30-day default must stay the same as in getInactivityCooldownDays, or a notification
        // tap would start a period of a different length from the one checked.
        val cooldownDays = prefs.getInt(KEY_INACTIVITY_COOLDOWN_DAYS, 30)
        // Widened to Long before multiplying, so large day counts don't overflow Int; 30 days
        // gives 30 × 86,400,000 = 2,592,000,000 ms, which is past Int.MAX_VALUE.
        val cooldownMs = cooldownDays * 24L * 60L * 60L * 1000L
        // If the stored start is missing it reads as 0, so elapsed is the whole epoch time and the
        // cooldown counts as expired at once. A wall clock moved backwards gives a negative
        // elapsed and keeps the cooldown active.
        val elapsed = System.currentTimeMillis() - cooldownStart

        // Elapsed equal to the period counts as expired; the check is strict.
        return if (elapsed < cooldownMs) {
            // Still in cooldown — skip new notification scheduling
            true
        } else {
            // Cooldown expired — clear all cooldown state
            clearInactivityCooldown(context)
            // This read has a side effect: once expired, the cooldown keys are removed, including
            // the configured day count, so later reads of the period fall back to 30 days.
            false
        }
    }

    /**
     * Clear all inactivity cooldown state.
     * Called automatically by [isInactivityCooldownActive] when the
     * cooldown period has expired.
     */
    fun clearInactivityCooldown(context: Context) {
        // Removes the configured day count as well as the tap state, so a period set through
        // setInactivityCooldownDays has to be set again.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .remove(KEY_INACTIVITY_NOTIF_OPENED)
            .remove(KEY_INACTIVITY_COOLDOWN_START)
            .remove(KEY_INACTIVITY_COOLDOWN_DAYS)
            .apply()
    }

    /**
     * Set the cooldown period from consumer app configuration.
     */
    fun setInactivityCooldownDays(context: Context, days: Int) {
        // This shares the key that markInactivityNotificationOpened writes, so a new value also
        // changes the length of a cooldown that is already running.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putInt(KEY_INACTIVITY_COOLDOWN_DAYS, days).apply()
    }

    /**
     * Get the configured cooldown period in days.
     */
    fun getInactivityCooldownDays(context: Context): Int {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_INACTIVITY_COOLDOWN_DAYS, 30)
    }

    // ─── Bulk Operations ─────────────────────────────────────────────

    /**
     * Clear all FeedbackKit preferences.
     */
    fun clearAll(context: Context) {
        // Wipes every key in this file, including consent-shown and the last seen What's New
        // version; InActivityManager's last-closed time is kept in a separate file and stays.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }

    // ─── What's New Tracking ─────────────────────────────────────────────

    fun getWhatsNewLastSeenVersion(context: android.content.Context): String {
        // Never returns null; an unset version reads as an empty string.
        return context.getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE)
            .getString(KEY_WHATS_NEW_LAST_SEEN_VERSION, "") ?: ""
    }

    fun setWhatsNewLastSeenVersion(context: android.content.Context, version: String) {
        context.getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE)
            .edit().putString(KEY_WHATS_NEW_LAST_SEEN_VERSION, version).apply()
    }

    fun isWhatsNewDeferred(context: android.content.Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE)
            .getBoolean(KEY_WHATS_NEW_IS_DEFERRED, false)
    }

    fun setWhatsNewDeferred(context: android.content.Context, deferred: Boolean) {
        context.getSharedPreferences(PREF_NAME, android.content.Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_WHATS_NEW_IS_DEFERRED, deferred).apply()
    }

    // ─── Tracking Consent Dialog ────────────────────────────────────────
    /** Check if the consent dialog has already been shown. */
    fun isTrackingConsentShown(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_TRACKING_CONSENT_SHOWN, false)
    }

    /** Record that the consent dialog has been shown to the user. */
    fun setTrackingConsentShown(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_TRACKING_CONSENT_SHOWN, true).apply()
    }
}
