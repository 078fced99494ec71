// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.common

object AppticsSettings {
    private var trackingState = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
    var themeRes: Int = 0
        private set

    fun setTrackingStatus(state: AppticsTrackingState) {
        trackingState = state
    }

    fun getTrackingStatus(): AppticsTrackingState = trackingState

    fun setThemeRes(res: Int) {
        themeRes = res
    }
}
