package com.calvodex.uem.feedbackkit.ui.whatsnew

import android.content.Context
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AssignmentTurnedIn
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.calvodex.uem.feedbackkit.util.FeedbackKitPreferences
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Entry point for WhatsNewKit.
 *
 * Remote config key: "whats_new"
 * Expected JSON shape:
 * {
 *   "1.2.0": [
 *     { "type": "new_feature",  "title": "Dark Mode",  "description": "..." },
 *     { "type": "patch",        "title": "Fleet Fix",   "description": "..." }
 *   ]
 * }
 *
 * type → Icon mapping:
 *   "new_feature"  → NewReleases
 *   "patch"        → AssignmentTurnedIn
 *   "notification" → NotificationsActive
 *   "security"     → Security
 *   "analytics"    → BarChart
 *   "settings"     → Settings
 *   anything else  → Star
 */
object WhatsNewKit {

    private const val TAG = "WhatsNewKit"
    private const val REMOTE_CONFIG_KEY = "whats_new"

    private const val DEBUG_FORCE_SHOW = false

    // ── Color palette — pairs of (iconColor, iconBackground) ─────────────────────
    private val colorPalette = listOf(
        Color(0xFF1A3F7A) to Color(0xFF90BDF9),
        Color(0xFF0F3320) to Color(0xFF6DDBA8),
        Color(0xFF3A2800) to Color(0xFFFFC14D),
        Color(0xFF3A1128) to Color(0xFFF48FB1),
    )

    /**
     * Decision logic:
     *   1. Not the first app open → skip.
     *   2. Already seen this version and not deferred → skip.
     *   3. Tutorial not yet done → mark as deferred.
     *   4. Otherwise → fetch remote config and call [onShow] with the parsed features.
     */
    fun checkAndSchedule(
        context: Context,
        currentVersion: String,
        isFirstEverOpen: Boolean,
        isTutorialEffectivelyCompleted: Boolean,
        onShow: (List<WhatsNewFeature>) -> Unit
    ) {
        val lastSeen = FeedbackKitPreferences.getWhatsNewLastSeenVersion(context)
        val isDeferred = FeedbackKitPreferences.isWhatsNewDeferred(context)

        // Only ever fire on first app open
        if (!isFirstEverOpen) {
            // This branch returns whenever isFirstEverOpen is false, so later opens never fetch or
            // defer.
            Log.d(TAG, "Skip: first ever app open")
            return
        }

        // Suppress if already shown for this version and not deferred
        if (!isDeferred && lastSeen == currentVersion) {
            Log.d(TAG, "Skip: already seen this version")
            return
        }

        // Tutorial not yet done → mark as deferred so we know to deliver it later
        if (!isTutorialEffectivelyCompleted) {
            // Nothing is fetched here; the flag stays set until markAsSeen clears it, so a later
            // call with the tutorial completed goes on to fetch.
            FeedbackKitPreferences.setWhatsNewDeferred(context, true)
            return
        }

        // Tutorial done → show immediately
        fetchAndDeliver(currentVersion, onShow)
    }

    /**
     * Mark the current version as seen and clear the deferred flag.
     */
    fun markAsSeen(context: Context, currentVersion: String) {
        // Clearing the deferred flag together with the version makes the lastSeen check the only
        // guard for this version afterwards.
        FeedbackKitPreferences.setWhatsNewLastSeenVersion(context, currentVersion)
        FeedbackKitPreferences.setWhatsNewDeferred(context, false)
    }

    // ── Private helpers ───────────────────────────────────────────────────────────

    private fun fetchAndDeliver(
        currentVersion: String,
        onShow: (List<WhatsNewFeature>) -> Unit
    ) {
        // onShow runs inside the fetch callback, not before fetchAndDeliver returns; a null value,
        // a missing version key, an empty array or a parse failure all end without calling onShow.
        AppticsRemoteConfig.fetchValue(REMOTE_CONFIG_KEY, { raw ->
            raw ?: return@fetchValue
            try {
                val root = JSONObject(raw)
                // The lookup key is the exact currentVersion string, so "1.2" and "1.2.0" are
                // different entries.
                val versionArray = root.optJSONArray(currentVersion) ?: return@fetchValue
                if (versionArray.length() == 0) return@fetchValue
                val features = parseFeatures(versionArray)
                if (features.isNotEmpty()) onShow(features)
            } catch (e: Exception) {
                // Malformed config: nothing is shown
            }
        })
    }

    private fun parseFeatures(array: JSONArray): List<WhatsNewFeature> {
        val result = mutableListOf<WhatsNewFeature>()
        for (i in 0 until array.length()) {
            // Non-object entries are skipped, but index i still advances, so the fallback palette
            // colours for later items depend on their position in the raw array.
            val obj = array.optJSONObject(i) ?: continue
            val type = obj.optString("type", "")
            val colors = iconColorsForType(type, i)
            result.add(
                WhatsNewFeature(
                    icon = iconForType(type),
                    title = obj.optString("title", ""),
                    description = obj.optString("description", ""),
                    isNew = type == "new_feature",
                    iconTint = colors.first,
                    iconBg = colors.second
                )
            )
        }
        return result
    }

    private fun debugSampleFeatures() = listOf(
        WhatsNewFeature(
            Icons.Rounded.NewReleases, "Dark Mode", "Switch to a darker look in settings.",
            isNew = true, Color(0xFF1A3F7A), Color(0xFF90BDF9)
        ),
        WhatsNewFeature(
            Icons.Rounded.Security, "Enhanced Security Policies",
            "Set granular compliance rules per device group.",
            isNew = true, Color(0xFF0F3320), Color(0xFF6DDBA8)
        ),
        WhatsNewFeature(
            Icons.Rounded.BarChart, "Improved Analytics",
            "Redesigned charts and filters for faster insights.",
            isNew = false, Color(0xFF3A2800), Color(0xFFFFC14D)
        ),
    )

    private fun iconForType(type: String): ImageVector = when (type) {
        "new_feature" -> Icons.Rounded.NewReleases
        "patch" -> Icons.Rounded.AssignmentTurnedIn
        "notification" -> Icons.Rounded.NotificationsActive
        "security" -> Icons.Rounded.Security
        "analytics" -> Icons.Rounded.BarChart
        "settings" -> Icons.Rounded.Settings
        else -> Icons.Rounded.Star
    }

    // Deterministic — same type always gets the same color; other types cycle by index
    private fun iconColorsForType(type: String, index: Int): Pair<Color, Color> =
        when (type) {
            "new_feature" -> colorPalette[0]
            "analytics" -> colorPalette[2]
            "notification" -> colorPalette[3]
            "security" -> colorPalette[1]
            else -> colorPalette[index % colorPalette.size]
        }
}
