package com.calvodex.uem.feedbackkit.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import com.calvodex.uem.feedbackkit.R

/**
 * Registers a long-press shortcut on the app icon that opens
 * the feedback screen through the host app's launch activity.
 */
object FeedbackShortcutHelper {

    /**
     * The id includes the package name, so each host app gets its own shortcut id.
     */
    private fun id(context: Context) = "feedback_${context.packageName}"

    /**
     * Returns true if the feedback shortcut is currently pinned or dynamic.
     */
    fun isFeedbackShortcutPresent(context: Context): Boolean {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return false
        val shortcutId = id(context)
        
        val isDynamic = shortcutManager.dynamicShortcuts.any { it.id == shortcutId }
        
        // Pinned shortcuts count as present too, so registration is skipped while only a pinned
        // copy exists.
        return isDynamic || shortcutManager.pinnedShortcuts.any { it.id == shortcutId }
    }

    /**
     * Registers the dynamic "Send Feedback" shortcut.
     * Safely no-ops if it is already present.
     */
    fun registerFeedbackShortcut(context: Context) {
        // Returns quietly when the shortcut service is not available.
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
        val shortcutId = id(context)

        // Idempotent, safe call!
        if (isFeedbackShortcutPresent(context)) return

        // Point back at the host's main Activity, adding the feedback extra
        val launchIntent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?: return

        // Copies the host's launcher intent so the component stays the host's main activity;
        // ACTION_VIEW and the unique data URI replace its MAIN action.
        val feedbackIntent = Intent(launchIntent).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("appshortcut://${context.packageName}/feedback")
            putExtra("open_feedback_screen", true)
            // Assigning flags replaces any the launch intent had; SINGLE_TOP with CLEAR_TOP sends
            // the intent to an existing top instance through onNewIntent.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val shortcutInfo = ShortcutInfo.Builder(context, shortcutId)
            .setShortLabel(context.getString(R.string.shortcut_long_label))
            .setLongLabel(context.getString(R.string.shortcut_long_label))
            .setDisabledMessage(context.getString(R.string.shortcut_disabled_message))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_feedback))
            .setIntent(feedbackIntent)
            .build()

        // Registration returns early above when there is no launch intent, for example when the
        // app has no launcher activity.
        shortcutManager.addDynamicShortcuts(listOf(shortcutInfo))
    }

    /**
     * Removes the dynamic "Send Feedback" shortcut, if present.
     */
    fun deleteFeedbackShortcut(context: Context) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
        val shortcutId = id(context)

        // Also true for a shortcut that is only pinned; removeDynamicShortcuts does not unpin it.
        if (isFeedbackShortcutPresent(context)) {
            shortcutManager.removeDynamicShortcuts(listOf(shortcutId))
        }
    }
}
