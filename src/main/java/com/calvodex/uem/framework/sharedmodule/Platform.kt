package com.calvodex.uem.framework.sharedmodule

import android.content.Context
import android.os.Build
import android.text.format.DateFormat

/**
 * Android side of the framework's platform values.
 */
val platformName: String = "Android"

/**
 * Requests wait at most this many milliseconds, for connecting and for the whole call.
 */
val defaultRequestTimeout: Long = 60_000L

/**
 * Example: "UEMMobileFW (Android 14; Pixel 7)".
 */
val userAgent: String = "UEMMobileFW ($platformName ${Build.VERSION.RELEASE}; ${Build.MODEL})"

/**
 * Follows the device's 12/24-hour setting; with no context the 12-hour form is used.
 */
fun is24HourFormat(context: Context?): Boolean {
    return context?.let { DateFormat.is24HourFormat(it) } ?: false
}
