package com.zoho.assist.extensions

import android.content.Context

// The extension functions of ExtensionsKt in the form of plain functions, as some callers use them.

fun convertDpToPixel(dp: Float, context: Context?): Float = dp.convertDpToPixel(context)

fun sendBroadcastToHandleEventInPiPMode(context: Context?, event: String) = context.sendBroadcastToHandleEventInPiPMode(event)

fun isValidEmail(email: String) = email.isValidEmail()

fun splitWithDash(text: String?) = text.splitWithDash()

fun getFromPreference(context: Context?, key: String, defValue: String? = null) = context.getFromPreference(key, defValue)

fun saveToPreference(context: Context?, key: String, value: String) = context.saveToPreference(key, value)

fun getUserAgentString(context: Context, appName: String) = context.getUserAgentString(appName)
