/*
 * Small shared helpers for the technician app. They cover logging under one default tag, splitting
 * and encoding protocol text, WebSocket sends that accept a null socket, license feature checks,
 * display size, hiding the soft keyboard, one-shot vibration and readable file sizes. Several come
 * as a Kotlin extension paired with a plain top-level function, so Java callers can use either.
 * The @JvmName annotations stop each pair from compiling to the same static method.
 */
package com.zoho.asissttechnician.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.neovisionaries.ws.client.WebSocket
import com.zoho.assist.model.LicensePermissions
import java.net.URLDecoder
import java.net.URLEncoder

private const val TAG = "AssistSDK"

fun logDebug(message: Any?, tag: String = TAG) { Log.d(tag, message.toString()) }
fun logInfo(message: Any?, tag: String = TAG) { Log.i(tag, message.toString()) }
fun logWarn(message: Any?, tag: String = TAG) { Log.w(tag, message.toString()) }
fun logError(message: Any?, tag: String = TAG) { Log.e(tag, message.toString()) }
/**
 * Values are joined with single spaces, so ("a", 1, null) logs "a 1 null".
 */
fun logAll(tag: String, vararg values: Any?) { Log.d(tag, values.joinToString(" ")) }

/** Logs the receiver under [tag]. */
@JvmName("logReceiver")
fun Any?.logDebug(tag: String) = logDebug(this, tag)

/** The protocol's lines; [removeEmptyLines] false keeps every line, as binary payloads need. */
fun String.splitToLines(removeEmptyLines: Boolean = true): List<String> =
    split("\n").let { lines -> if (removeEmptyLines) lines.filter { it.isNotBlank() } else lines }

/** The words of a protocol line, split at any run of white space. */
fun String.splitToWords(): List<String> = trim().split(Regex("\\s+"))

/** Undoes the percent-encoding of a chat message (see GenerateProtocols.getSendChatProtocol). */
fun String.decode(): String = Uri.decode(this)

/**
 * Form encoding: "a b" becomes "a+b". This is not the same scheme that decode() reverses.
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")
fun String.urlDecode(): String = URLDecoder.decode(this, "UTF-8")

/**
 * With a null socket nothing is sent and no error is raised.
 */
fun WebSocket?.sendMessage(message: String) { this?.sendText(message) }
fun WebSocket?.sendBytes(bytes: ByteArray) { this?.sendBinary(bytes) }

/**
 * Gives false when the license has no feature list at all.
 */
@JvmName("licenseHasFeature")
fun LicensePermissions.hasFeature(feature: String): Boolean = features?.contains(feature) == true
fun hasFeature(licensePermissions: LicensePermissions, feature: String): Boolean = licensePermissions.hasFeature(feature)

/** The display's size in pixels. */
@Suppress("DEPRECATION")
@JvmName("deviceResolution")
fun Context.getDeviceResolution(): Point =
    Point().also { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(it) }

/**
 * Without this name the extension would compile to the same static hideKeyboard(Activity) as the
 * function below.
 */
@JvmName("hideActivityKeyboard")
fun Activity.hideKeyboard() = hideKeyboard(this)

/**
 * Takes the window token from the focused view, or from the decor view when nothing has focus.
 */
fun hideKeyboard(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
}

/** Hides the soft keyboard even when it was opened on purpose. */
fun hideKeyboardExplicit(context: Context) {
    if (context is Activity) hideKeyboard(context)
    else (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(null, 0)
}

@JvmName("vibrateContext")
fun Context.vibrate(milliseconds: Long) = vibrate(this, milliseconds)

/**
 * Does nothing when the service is not a Vibrator. VibrationEffect needs API level 26.
 */
fun vibrate(context: Context, milliseconds: Long) {
    (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
        ?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
}

/** A file size in bytes as a reader would write it, for example "1.5 MB". */
fun getFileSize(size: Long): String {
    // Sizes below 1024 stay in whole bytes, for example "512 B".
    if (size < 1024) return "$size B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = size / 1024.0
    var unit = 0
    // Divides until the value drops under 1024 or the unit reaches TB. 1572864 gives 1536 KB and
    // then "1.5 MB", while 2^50 stops at "1024.0 TB".
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    // Locale.US keeps the decimal point a dot in every locale.
    return String.format(java.util.Locale.US, "%.1f %s", value, units[unit])
}

fun getDeviceResolution(context: Context): Point = context.getDeviceResolution()

@JvmName("hideContextKeyboardExplicit")
fun Context.hideKeyboardExplicit() = hideKeyboardExplicit(this)
