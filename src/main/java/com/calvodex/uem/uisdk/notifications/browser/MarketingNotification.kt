/*
 * Opens the URL from MARKETING_ONCLICK_URL in a custom tab with a primary-coloured toolbar and a
 * URL bar that hides on scroll, then closes itself.
 */
package com.calvodex.uem.uisdk.notifications.browser

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.calvodex.uem.uisdk.R

/**
 * Opened from a marketing notification: shows its URL in a custom tab and closes itself.
 */
class MarketingNotification : AppCompatActivity() {

    companion object {
        const val URL_EXTRA_KEY = "MARKETING_ONCLICK_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing, empty or malformed URL opens nothing; the activity still finishes in
        // onResume.
        intent.getStringExtra(URL_EXTRA_KEY).takeIf { !it.isNullOrEmpty() && URLUtil.isValidUrl(it) }?.let {
            CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(true)
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(this, R.color.color_primary)).build()
                )
                .build()
                .launchUrl(this, Uri.parse(it))
        }
    }

    override fun onResume() {
        super.onResume()
        // Finishes on the first resume, so this screen never stays open; the custom tab launched
        // in onCreate runs as its own activity.
        finish()
    }
}
