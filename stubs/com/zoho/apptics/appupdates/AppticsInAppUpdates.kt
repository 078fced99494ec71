// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.appupdates

import android.app.Activity

/**
 * No update server exists here, so no version alert is ever shown.
 */
object AppticsInAppUpdates {
    private var onFlexibleUpdateDownloaded: (() -> Unit)? = null

    /** Told when a version alert is done with. */
    fun interface OnCompleteListener {
        fun onComplete()
    }

    fun init(context: android.content.Context) {
    }

    fun checkAndShowVersionAlert(activity: Activity) {
    }

    fun checkAndShowVersionAlert(activity: Activity, onComplete: OnCompleteListener) {
    }

    fun setOnFlexibleUpdateDownloaded(callback: () -> Unit) {
        onFlexibleUpdateDownloaded = callback
    }

    fun installFlexibleUpdate() {
    }

    fun doOnActivityResult(requestCode: Int, resultCode: Int) {
    }
}
