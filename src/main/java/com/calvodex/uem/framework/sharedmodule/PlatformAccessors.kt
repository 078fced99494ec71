/*
 * These functions return the platform values from Platform.kt unchanged.
 */
package com.calvodex.uem.framework.sharedmodule

fun getDefaultRequestTimeout(): Long = defaultRequestTimeout

fun getUserAgent(): String = userAgent
