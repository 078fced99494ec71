// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.analytics

object AppticsAnalytics {
    var automaticFragmentTracking: Boolean = false
        private set

    fun setAutomaticFragmentTrackingStatus(status: Boolean) {
        automaticFragmentTracking = status
    }
}
