// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.analytics

import android.content.Context

object AppticsAnalytics {
    /** Events are kept by AppticsEvents from the start; nothing to set up. */
    fun init(context: Context) {
    }

    var automaticFragmentTracking: Boolean = false
        private set

    fun setAutomaticFragmentTrackingStatus(status: Boolean) {
        automaticFragmentTracking = status
    }
}
