/*
 * Stateless singleton of UI helpers for text formatting, fragment and dialog display, navigation,
 * keyboard hiding and a demo-mode alert; it keeps no state beyond time constants. The text helpers
 * return new strings or spans and leave their input unchanged. The dialog and fragment helpers
 * look up the tag first and do nothing if a fragment with that tag already exists. navigateSafely
 * navigates only when the current destination has the action and its target exists in the
 * enclosing graph. Several extensions have plain-function twins that take the receiver as their
 * first argument and delegate to it.
 */
package com.calvodex.uem.uisdk.commonutils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.format.DateUtils
import android.text.format.DateUtils.YEAR_IN_MILLIS
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.tablet.TabletUtils

object UiUtils {

    /**
     * Durations in milliseconds, used both as bucket limits and as the minimum resolution handed
     * to DateUtils.
     */
    private const val MINUTE_MILLIS = 60_000L
    private const val HOUR_MILLIS = 3_600_000L
    private const val DAY_MILLIS = 86_400_000L
    private const val WEEK_MILLIS = 604_800_000L

     fun fromHtml(html: String): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Picks the coarsest useful unit from the age of time: 90 minutes gives a diff of 5,400,000
     * ms, which passes the one-hour limit but not the 24-hour one, so DateUtils rounds at hour
     * resolution.
     */
    fun getRelativeTimeSpanString(time: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - time
        return when {
            // A time in the future gives a negative diff and lands here, so it also returns the
            // literal "Now".
            diff < MINUTE_MILLIS -> {
                "Now"
            }

            diff < 60 * MINUTE_MILLIS -> {
                DateUtils.getRelativeTimeSpanString(
                    time,
                    now,
                    MINUTE_MILLIS
                ).toString()
            }

            diff < 24 * HOUR_MILLIS -> {
                DateUtils.getRelativeTimeSpanString(
                    time,
                    now,
                    HOUR_MILLIS
                ).toString()
            }

            diff < 7 * DAY_MILLIS -> {
                DateUtils.getRelativeTimeSpanString(
                    time,
                    now,
                    DAY_MILLIS
                ).toString()
            }

            // 52 weeks is 364 days, so ages from 364 up to 365 days already use year resolution.
            diff < 52 * WEEK_MILLIS -> {
                DateUtils.getRelativeTimeSpanString(
                    time,
                    now,
                    WEEK_MILLIS
                ).toString()
            }

            else -> DateUtils.getRelativeTimeSpanString(time, now, YEAR_IN_MILLIS).toString()
        }
    }

    /**
     * Inserts a space before an uppercase letter only when the previous character is neither
     * whitespace nor uppercase, so "deviceName" becomes "device Name" while "UEMDevice" stays
     * unchanged. An empty string gives an empty string.
     */
    fun splitCamelCaseWords(s: String): String {
        val inputCharArray: CharArray = s.toCharArray()
        val sb = StringBuffer()
        // take(1) gives an empty string for empty input, and the loop then runs zero times, so no
        // index error occurs.
        sb.append(s.take(1))
        for (i in 1 until inputCharArray.size) {
            if (Character.isUpperCase(inputCharArray[i])
                && !inputCharArray[i - 1].isWhitespace()
                && !Character.isUpperCase(inputCharArray[i - 1])
            ) {
                sb.append(" " + inputCharArray[i])
            } else {
                sb.append(inputCharArray[i])
            }
        }
        return sb.toString()
    }

    /**
     * The receiver must be a string resource id; getString throws Resources.NotFoundException for
     * an unknown id.
     */
    fun Int.toString(context: Context): String {
        return context.getString(this)
    }

    /**
     * The dialog is shown only when the manager holds no fragment under tag, which keeps a
     * repeated call from stacking a second copy.
     */
    fun DialogFragment.verifiedShow(fragmentManager: FragmentManager, tag: String) {
        val prevFragment = fragmentManager.findFragmentByTag(tag)
        if (prevFragment == null) {
            this.show(fragmentManager, tag)
        }
    }

    /**
     * Adds this fragment into container layoutID under tag only if the tag is unused.
     */
    fun Fragment.verifiedCommit(fragmentManager: FragmentManager, @IdRes layoutID: Int,tag: String) {
        val prevFragment = fragmentManager.findFragmentByTag(tag)
        if(prevFragment == null) {
            fragmentManager.beginTransaction()
                .add(layoutID,this, tag)
                .commit()
        }
    }

    fun Activity.hideKeyboard() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    fun Context.isTablet() = TabletUtils.isTablet(resources)

    /**
     * Kotlin compiles Context.isTablet() to the same JVM signature as isTablet(Context), so each
     * plain twin needs its own JvmName to avoid a declaration clash.
     */
    @JvmName("isTabletContext")
    fun isTablet(context: Context) = context.isTablet()

    @JvmName("hideKeyboardOf")
    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmName("verifiedShowOf")
    fun verifiedShow(dialogFragment: DialogFragment, fragmentManager: FragmentManager, tag: String) =
        dialogFragment.verifiedShow(fragmentManager, tag)

    @JvmName("navigateSafelyWith")
    fun navigateSafely(navController: NavController, direction: NavDirections, navOptions: NavOptions? = null) =
        navController.navigateSafely(direction, navOptions)

    fun getCommonWhiteBackgroundImg(): Int {
        return R.drawable.common_background
    }

    /**
     * Values from 99,999 upward are shortened by integer division, which truncates: 99,999 gives
     * "99K", 1,250,000 gives "1M" and 2,500,000,000 gives "2B". Smaller and negative values are
     * printed in full.
     */
    fun compactNumber(value: Long): String{
        return if (value >= 99999) {
            val compactNumberMeasure =  when {
                value >= 1_000_000_000 -> "B"
                value >= 1_000_000 -> "M"
                else -> "K"
            }
            val bigNumberMeasure = when {
                value >= 1_000_000_000 -> value/1_000_000_000
                value >= 1_000_000 -> value/1_000_000
                else -> value/1_000
            }
            "$bigNumberMeasure$compactNumberMeasure"
        }
        else value.toString()

    }

    fun makeTextBold(text: String): SpannableStringBuilder {

        return SpannableStringBuilder(text).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end from becoming bold.
            setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getSpannableTitle(title: String,context: Context,@ColorRes color: Int = R.color.text_primary): SpannableString {
        val spannableString = SpannableString(title)
        // ContextCompat resolves the colour against the context's theme.
        val foreground = ContextCompat.getColor(context,color)
        spannableString.setSpan(ForegroundColorSpan(foreground), 0, title.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The positive button dismisses first and then calls openSignUp(true). The negative button
     * calls openSignUp(false) first and then dismisses.
     */
    fun showCommonActionNotApplicableInDemo(context: Context,openSignUp: (contactSales: Boolean) -> Unit){
        val builder = MaterialAlertDialogBuilder(context, R.style.UEMMaterialAlertDialogStyle)
        val dialog = builder.setCancelable(true)
            .setTitle(R.string.ui_sdk_action_demo_alert_title)
            .setMessage(R.string.ui_sdk_action_demo_alert_message)
            .setPositiveButton(R.string.ui_sdk_action_demo_alert_positive_btn) { dialog, _ ->
                dialog.dismiss()
                openSignUp(true)
            }
            .setNegativeButton(R.string.ui_sdk_action_demo_alert_negative_btn) { dialog, _ ->
                openSignUp(false)
                dialog.dismiss()
            }
            .show()
        // AlertDialog buttons exist only once the dialog has been shown, so they are styled after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            isAllCaps = false
            setTextColor(context.resources.getColor(R.color.color_primary, null))
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            isAllCaps = false
            setTextColor(context.resources.getColor(R.color.text_hint_color, null))
        }
    }

    fun convertDpToPx(dp: Float): Float {
        // The system display metrics are used here, not a context's, so any per-context density
        // override is ignored. For example, 16 dp at density 2.0 gives 32 px.
        val displayMetrics = Resources.getSystem().displayMetrics
        return dp * displayMetrics.density
    }

    fun NavController.navigateSafely(
        direction: NavDirections,
        navOptions: NavOptions? = null
    ) {
        // With no current destination, for example before the graph is set, the call does nothing.
        val currentDestination = currentDestination ?: return
        // The action is looked up from the current destination. A repeated call made after
        // navigation has moved to a destination without that action finds null and does nothing.
        val action = currentDestination.getAction(direction.actionId)
        if (action != null) {
            // A missing id becomes 0, which the check below rejects.
            val destId = action.destinationId.orEmpty()
            // A destination that is itself a graph is searched directly; any other destination is
            // searched through its parent graph.
            val graph = when (currentDestination) {
                is NavGraph -> currentDestination
                else -> currentDestination.parent
            }

            // Only navigate when the action's destination exists in the current graph
            if (destId != 0 && graph != null && graph.findNode(destId) != null) {
                navigate(direction, navOptions)
            }
        }
    }

    /**
     * Maps null to default, which is 0 unless given.
     */
    private fun Int?.orEmpty(default: Int = 0): Int = this ?: default

}
