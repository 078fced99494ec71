/*
 * Opens a marketing notification's URL, taken from the launching intent, in a Custom Tab whose URL
 * bar hides on scroll and whose toolbar is themed, and records a tracking event for the click. It
 * finishes itself in onResume. With no usable URL nothing is launched and the activity just
 * closes.
 */
package com.calvodex.desktopcentral.notifications.view.browser

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.mikepenz.materialize.R
import com.zoho.apptics.analytics.ZAEvents

class MarketingNotification : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which the sender must put the URL to open.
         */
        const val URL_EXTRA_KEY = "MARKETING_ONCLICK_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null, empty or malformed URLs skip both the tab and the tracking event.
        intent.getStringExtra(URL_EXTRA_KEY).takeIf { !it.isNullOrEmpty() && URLUtil.isValidUrl(it) }?.let {

            //open a Custom tab
            CustomTabsIntent.Builder().apply {

                enableUrlBarHiding()
                setToolbarColor(ContextCompat.getColor(this@MarketingNotification, R.color.primary))

            }.build().apply {

                TrackingService.addEvent(ZAEvents.Notification.Marketing_Notification,hashMapOf("Click Action" to "true"))
                launchUrl(this@MarketingNotification, Uri.parse(it))

            }

        }
    }

    //Close this activity once it comes back to the foreground
    override fun onResume() {
        super.onResume()
        finish()
    }
}
