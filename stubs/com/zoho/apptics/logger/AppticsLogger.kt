// Stand-in for the Apptics SDK (com.zoho.apptics), not the real SDK: it keeps the settings the
// app sets and reads, and sends nothing anywhere.
package com.zoho.apptics.logger

import android.content.Context

object AppticsLogger {
    /** Logs are kept nowhere; nothing to set up. */
    @JvmStatic
    fun init(context: Context) {
    }

    private var enabled = false

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    fun isEnabled(): Boolean = enabled

    suspend fun flushLogs() {
    }
}
