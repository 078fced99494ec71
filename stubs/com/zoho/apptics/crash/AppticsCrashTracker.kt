// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.crash

import android.content.Context

/** Crash reports are not collected here. */
object AppticsCrashTracker {
    fun init(context: Context) {
    }
}
