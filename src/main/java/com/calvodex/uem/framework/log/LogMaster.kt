package com.calvodex.uem.framework.log

import android.os.Build
import android.util.Log

/**
 * The framework's logger: each entry goes to logcat and to the local log file that support
 * requests attach.
 */
object LogMaster {

    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
        // Every level goes to the file as well, verbose and debug included.
        FileLogger.write("V", tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
        FileLogger.write("D", tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
        FileLogger.write("I", tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
        FileLogger.write("E", tag, message)
    }

    /**
     * A failed API call, keyed by its endpoint and error code.
     */
    fun customApiError(endpoint: String, details: String) {
        // Logged at error level under the fixed tag API_ERROR, with endpoint and details joined by
        // a space.
        error("API_ERROR", "$endpoint $details")
    }

    /**
     * Events without a name are not written to the local log.
     */
    fun shouldEventBeTracked(eventName: String): Boolean {
        // A whitespace-only name counts as blank and is not tracked.
        return eventName.isNotBlank()
    }

    fun appendDeviceInfo(eventName: String, serverType: String): String {
        // Adds the device maker, model and Android release to the event name.
        return "$eventName serverType=$serverType device=${Build.MANUFACTURER} ${Build.MODEL} " +
            "android=${Build.VERSION.RELEASE}"
    }
}
