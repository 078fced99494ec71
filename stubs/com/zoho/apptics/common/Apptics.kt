// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.common

import android.app.Application

object Apptics {
    var isInitialized: Boolean = false
        private set
    var resetOnDCSwitch: Boolean = false
        private set

    fun init(application: Application) {
        isInitialized = true
    }

    fun setResetOnDCSwitch(reset: Boolean) {
        resetOnDCSwitch = reset
    }
}
