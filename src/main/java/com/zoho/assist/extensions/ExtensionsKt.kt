/*
 * Groups top-level Kotlin extension helpers used across the app's screens: shared-preference
 * storage keyed by the package name, string validation and formatting, bitmap cropping, device and
 * version strings, snackbars and dialogs, clipboard copying, file opening, and small view
 * animations. Most helpers take a nullable receiver and do nothing when it is null. The dialog
 * helpers funnel into one String-based showDialog, and the long-click copy helper strips the
 * dashes that splitWithDash inserts. The listener-based helpers keep their state in captured local
 * variables, so each call registers an independent listener.
 */
@file:JvmName("ExtensionsKt")

package com.zoho.assist.extensions

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.zoho.assist.ui.streaming.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import kotlin.math.min


/**
 * Writes asynchronously into the private preferences file named after the package; a null context
 * makes this a no-op.
 */
fun Context?.saveToPreference(key: String, value: String) {
    this?.apply {
        getSharedPreferences(this.packageName, Context.MODE_PRIVATE).edit {
            putString(key, value)
        }
    }
}

/**
 * Returns defValue when the context is null or nothing is stored under key, so callers see the
 * same fallback in both cases.
 */
fun Context?.getFromPreference(key: String, defValue: String? = null): String? {
    this?.apply {
        return getSharedPreferences(this.packageName, Context.MODE_PRIVATE)?.getString(key, defValue)
                ?: defValue
    }
    return defValue
}

fun Context?.clearPreferences() {
    this?.apply {
        getSharedPreferences(this.packageName, Context.MODE_PRIVATE).edit { clear() }
    }
}

/**
 * Expects at least six characters, since substring throws otherwise; "123456789" becomes
 * "123-456-789", and a null receiver yields the literal text "null".
 */
fun String?.splitWithDash(): String {
    return this?.let { "${it.substring(0, 3)}-${it.substring(3, 6)}-${it.substring(6, it.length)}" }
            ?: "null"
}

val EMAIL_ADDRESS_PATTERN = Pattern.compile(("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"))

fun String.isValidEmail() = (this.isNotEmpty() && EMAIL_ADDRESS_PATTERN.matcher(this).matches())

/**
 * Only rejects strings made entirely of letters, so "12345ab" passes while "abcdefg" fails; the
 * length must be 7 to 13 inclusive.
 */
fun String.isValidMobileNumber() = !(Pattern.matches("[a-zA-Z]+", this)) && this.length in 7..13

/**
 * Only builds the path string under the external storage root; nothing here creates the folders.
 */
fun getStorageLocation(): String {
    return "" + Environment.getExternalStorageDirectory() + File.separator + "ZohoAssist" + File.separator + "Screenshots"
}

/**
 * Center-crops to a square of the shorter side, so a 200x100 bitmap becomes 100x100 before it is
 * masked to a circle.
 */
fun Bitmap?.getCircularBitmap(): Bitmap? {
    this ?: return null

    val smallSize = min(this.width, this.height)
    val bm = ThumbnailUtils.extractThumbnail(this, smallSize, smallSize)
    val circleBitmap = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(circleBitmap)
    val paint = Paint()
    val rect = Rect(0, 0, bm.width, bm.height)
    val rectF = RectF(rect)

    paint.isAntiAlias = true
    paint.isDither = true
    paint.isFilterBitmap = true
    // Clears the new bitmap to fully transparent so the area outside the oval stays see-through.
    canvas.drawARGB(0, 0, 0, 0)

    paint.color = Color.RED
    // The oval only serves as a mask; its colour is discarded once the bitmap is drawn over it.
    canvas.drawOval(rectF, paint)
    paint.color = Color.BLUE
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 4f
    // SRC_IN keeps bitmap pixels only where the oval was already drawn, which produces the
    // circular cut.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bm, rect, rect, paint)

    return circleBitmap
}

fun Context.getUserAgentString(appName : String): String{
    // Produces "name/version (Android release; device)" from the three helpers below.
    return "$appName/${getAppVersionName()} (Android ${getAndroidVersion()}; ${getDeviceName()})"
}

fun Context.getAppVersionName() : String{
    return try {
        // Falls back to "NA" if the package lookup fails.
        packageManager.getPackageInfo(packageName, 0).versionName
    }
    catch (e : PackageManager.NameNotFoundException){
        e.printStackTrace()
        "NA"
    }
}

fun getAndroidVersion() : String{
    return Build.VERSION.RELEASE
}

fun getDeviceName() : String{
    var manufacturer = Build.MANUFACTURER
    var model = Build.MODEL
    // The case-sensitive prefix check avoids a repeated maker name: maker "Maker" with model
    // "Maker X1" gives "Maker X1", while model "X1" gives "Maker X1" too.
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}

fun Context.isNetAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // Returns false when there is no active network at all.
    return networkInfo != null && networkInfo.isConnected
}

/**
 * Each call builds a new formatter using the default locale and time zone; the quoted 'at' is
 * literal text, and "hh ... aa" gives a 12-hour clock with an AM/PM marker.
 */
fun Long.getDateAndTimeString(format: String = "MMM dd, yyyy 'at' hh:mm aa"): String = SimpleDateFormat(format).format(Date(this))

fun Long.getDateString(format: String = "MMM dd, yyyy"): String = SimpleDateFormat(format).format(Date(this))

fun Long.getTimeString(format: String = "hh:mm aa"): String =  SimpleDateFormat(format).format(Date(this))

/**
 * Integer division truncates, so 150000 ms gives "2".
 */
fun Long.getMinutes(): String = (this / 1000 / 60).toString()

fun View.showSnackBar(message: Int, length: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, message, length).apply {
        view.apply {
            // Looks up the Material snackbar's own text view to force white text regardless of
            // theme.
            findViewById<android.widget.TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
        }
        show()
    }
}

fun View.showSnackBar(message: String, length: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, message, length).apply {
        view.apply {
            findViewById<android.widget.TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
        }
        show()
    }
}

fun View.showNoNetworkSnackBar(message: Int, action: String, length: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, message, length).apply {
        // The action button only dismisses the snackbar; it does not retry anything.
        setAction(action) { this.dismiss() }
        view.apply {
            findViewById<android.widget.TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
        }
        show()
    }
}

fun Fragment.loadFragment(res: Int, context: AppCompatActivity) {
    val fragmentManager: FragmentManager = context.supportFragmentManager
    // Replaces whatever occupies container res with this fragment; commit schedules the
    // transaction rather than running it immediately.
    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction().replace(res, this)
    fragmentTransaction.commit()
}

fun Context?.showDialog(@StringRes title: Int, @StringRes message: Int, showNegativeButton: Boolean, positiveClick: () -> Unit = {}, negativeClick: () -> Unit = {}, positiveActionText: String, negativeActionText: String, cancellable: Boolean = true) {

    // If the context is null the title becomes null and the message empty, but the String overload
    // then does nothing anyway.
    showDialog(this?.getString(title), this?.getString(message) ?: "", showNegativeButton, positiveClick, negativeClick, positiveActionText, negativeActionText, cancellable)
}

fun Context?.showDialog(title: String?, message: String, showNegativeButton: Boolean, positiveClick: () -> Unit = {}, negativeClick: () -> Unit = {}, positiveActionText: String, negativeActionText: String, cancellable: Boolean = true) {
    this?.apply {
        val builder = AlertDialog.Builder(this).apply {
            title?.let { setTitle(it) }
            setMessage(message)
            setPositiveButton(positiveActionText) { _, _ ->
                positiveClick()
            }
            setCancelable(cancellable)
            if (showNegativeButton) {
                setNegativeButton(negativeActionText) { _, _ ->
                    negativeClick()
                }
            }
        }
        val dialog: AlertDialog = builder.create()
        // Button colours are applied on show because the dialog's buttons are only available after
        // it is shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setTextColor(ContextCompat.getColor(this@apply.context.applicationContext, R.color.colorPrimaryDark))
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                setTextColor(Color.BLACK)
            }
        }
        // Requires an Activity context, because the cast throws for any other Context; showing is
        // skipped while the activity is finishing.
        if (!(this as Activity).isFinishing) {
            dialog.show()
        }
    }
}

fun Context?.showErrorDialog(title: String, message: String, positiveActionText: String) {
    // Shows a single positive button whose click only closes the dialog.
    showDialog(title, message, false, { }, { }, positiveActionText, "")
}

fun String.copyToClipBoard(context : Context?, label : String){
    (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
        setPrimaryClip(ClipData.newPlainText(label, this@copyToClipBoard))
    }
}

/**
 * Reports the keyboard as open when the hidden part below the visible frame exceeds 15% of the
 * root height, e.g. root 2000 px with visible bottom 1200 px gives 800 > 300.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.onKeyboardListener(callback:(Boolean) -> Unit ) {
    var isOpened = false
    this.viewTreeObserver.addOnGlobalLayoutListener {
        val rect = Rect()
        this.getWindowVisibleDisplayFrame(rect)

        val keyboardHeight: Int = this.rootView.height - rect.bottom
        val ratio = 0.15
        val heightDiff: Int = this.rootView.height

        if (keyboardHeight > heightDiff * ratio) {
            if (!isOpened) {
                isOpened = true
            }
        } else if (isOpened)
            isOpened = false
        // The callback runs on every global layout pass, not only when the state changes, so
        // callers may receive repeated values.
        callback(isOpened)
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; a null uri does nothing.
 */
fun Context.openFile(uri: Uri?, url: String){
    uri?.let {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The first matching substring wins, so "a.pdf.txt" opens as PDF; ".pptx" already
            // matches ".ppt", and every image extension listed maps to image/jpeg.
            if (url.contains(".pdf"))
            // PDF file
                intent.setDataAndType(uri, "application/pdf")

            else if (url.contains(".ppt") || url.contains(".pptx"))
            // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")

            else if (url.contains(".rtf"))
            // RTF file
                intent.setDataAndType(uri, "application/rtf")

            else if (url.contains(".xls"))
            // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")

            else if (url.contains(".wav") || url.contains(".mp3"))
            // Audio files
                intent.setDataAndType(uri, "audio/*")

            else if (url.contains(".gif"))
            // GIF file
                intent.setDataAndType(uri, "image/gif")

            else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")
                || url.contains(".JPG") || url.contains(".PNG")
            )
            // Image files
                intent.setDataAndType(uri, "image/jpeg")

            else if (url.contains(".txt"))
            // Text file
                intent.setDataAndType(uri, "text/plain")

            else if (url.contains(".3gp") || url.contains(".mpg")
                || url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") || url.contains(
                    ".avi"
                )
            )
            // Video files
                intent.setDataAndType(uri, "video/*")

            else
                intent.setDataAndType(uri, "*/*")
            // Failures such as no app handling the type are caught and only logged.
            startActivity(intent)

        } catch (e: Exception) {
            e.message?.let { it1 -> Log.e("Exceptions---->", it1) }
        }
    }
}


fun Float.convertDpToPixel(context : Context?): Float {
    val resources = context?.resources
    val metrics = resources?.displayMetrics
    // Scales by screen density, e.g. 16f at density 2.0 gives 32f.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)
}

fun TextInputLayout.markRequired() {
    // Appends on every call, so calling it twice adds two asterisks.
    hint = "$hint *"
}

fun String.copyToClipBoard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Uses a fixed clip label, unlike the overload that takes one.
    val clip = ClipData.newPlainText("Assist", this)
    clipboard.setPrimaryClip(clip)
}

fun ScrollView.isScrollNeededAtContentHeightOf(contentHeight: Int): Boolean {
    // Compares against the inner height: with height 1000 and 20 px padding on each side, content
    // taller than 960 needs scrolling.
    val scrollViewHeight = height - paddingTop - paddingBottom
    return scrollViewHeight < contentHeight
}

fun TextView.setOnLongClickToCopyToClipboard(successMessage : String){
    this.setOnLongClickListener {
        // Removes the dashes that splitWithDash inserts before copying; returning true consumes
        // the long click.
        this.text.toString().replace("-","").copyToClipBoard(this.context, "SessionKey")
        val toast = Toast.makeText(this.context, successMessage, Toast.LENGTH_SHORT)
        toast.show()
        true
    }
}

fun animateAlphaTransition(view: View, fromAlpha: Float, toAlpha: Float, duration: Long) {
    // Animates through the view's alpha property by name, starting from fromAlpha even if the view
    // currently differs.
    val animator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha)
    animator.duration = duration
    animator.start()
}

fun animateShadowGradientBasedOnScrollReachedEnd(scrollView: ScrollView, shadowGradient: View) {
    var scrollReachedEnd = false

    scrollView.viewTreeObserver.addOnScrollChangedListener {
        // The end is reached when the child's bottom equals the viewport height plus the scroll
        // offset; the fade-out repeats on each scroll event there, while the fade-in runs once on
        // leaving the end.
        if (scrollView.getChildAt(0).bottom == scrollView.height + scrollView.scrollY) {
            scrollReachedEnd = true
            animateAlphaTransition(shadowGradient, shadowGradient.alpha, 0f, 200)
        } else {
            if (scrollReachedEnd) {
                animateAlphaTransition(shadowGradient, shadowGradient.alpha, 1f, 200)
                scrollReachedEnd = false
            }
        }
    }
}

fun Context?.sendBroadcastToHandleEventInPiPMode(event : String){
    // Receivers must match this action and read the "event" extra; a null context sends nothing.
    val intent = Intent("com.zoho.assist.PIP")
    intent.putExtra("event", event)
    this?.sendBroadcast(intent)
}

fun View?.preventMultipleClicks(){
    this?.apply {
        isEnabled = false
        // The no-argument Handler uses the calling thread's looper, so this must run on a looper
        // thread such as the main thread; the view is re-enabled after 1000 ms.
        Handler().postDelayed({ isEnabled = true }, 1000)
    }
}
