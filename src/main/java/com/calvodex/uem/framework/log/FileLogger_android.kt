package com.calvodex.uem.framework.log

import android.content.Context

internal const val LOG_FILE_NAME = "uem_framework.log"

/**
 * 1 × 1024 × 1024 = 1,048,576 bytes.
 */
internal const val MAX_LOG_FILE_SIZE_BYTES = 1L * 1024 * 1024 // 1MB max

internal var appContext: Context? = null

/**
 * Initialize the file logger with the application context.
 */
fun initFileLogger(context: Context) {
    // Stores the application context rather than the given one, so an Activity is not held by this
    // global.
    appContext = context.applicationContext
}
