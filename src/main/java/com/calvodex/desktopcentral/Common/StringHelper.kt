/*
 * Static text helpers: a relative-time label chosen by how long ago a timestamp was, a splitter
 * that inserts spaces at camel-case boundaries, and an HTML-to-Spanned conversion that picks its
 * API by platform level.
 */
package com.calvodex.desktopcentral.Common

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.format.DateUtils

class StringHelper {
    companion object {
        @JvmStatic
        fun getRelativeTimeSpanString(timeInMilliSeconds: Long): String {
            val now = System.currentTimeMillis()
            // This is the elapsed time in milliseconds. A timestamp in the future gives a negative
            // value and falls into the "Now" case.
            val endTime = now - timeInMilliSeconds


            when {
                endTime < 60000 -> return "Now"
                // Each bucket passes the matching DateUtils resolution. For example, 90 minutes
                // ago is 5,400,000 ms, which is past one hour and under a day, so hour resolution
                // is used.
                endTime < 60000 * 60 -> return DateUtils.getRelativeTimeSpanString(
                    timeInMilliSeconds,
                    now,
                    DateUtils.MINUTE_IN_MILLIS
                ).toString()
                endTime < 60000 * 60 * 24 -> return DateUtils.getRelativeTimeSpanString(
                    timeInMilliSeconds,
                    now,
                    DateUtils.HOUR_IN_MILLIS
                ).toString()
                endTime < 60000 * 60 * 24 * 7 -> return DateUtils.getRelativeTimeSpanString(
                    timeInMilliSeconds,
                    now,
                    DateUtils.DAY_IN_MILLIS
                ).toString()
                // The Long literal is needed because 52 weeks is 31,449,600,000 ms, which is
                // beyond the Int range. The earlier products, up to 604,800,000 for one week,
                // still fit in an Int.
                endTime < 60000L * 60 * 24 * 7 * 52 -> return DateUtils.getRelativeTimeSpanString(
                    timeInMilliSeconds,
                    now,
                    DateUtils.WEEK_IN_MILLIS
                ).toString()
                else -> return DateUtils.getRelativeTimeSpanString(
                    timeInMilliSeconds,
                    now,
                    DateUtils.YEAR_IN_MILLIS
                ).toString()
            }
        }

        @JvmStatic
        fun splitCamelCaseWords(string: String): String {
            val chars = string.toCharArray()
            val output = StringBuffer()
            // An empty string gives an empty string, as take(1) has no first character to add.
            output.append(string.take(1))
            for (i in 1 until chars.size) {
                // A space goes in only where an uppercase letter follows a character that is
                // neither whitespace nor uppercase. So "camelCaseWord" becomes "camel Case Word",
                // while a run such as "HTMLParser" stays joined.
                if (Character.isUpperCase(chars[i]) && !chars[i - 1].isWhitespace() && !Character.isUpperCase(chars[i - 1]))
                    output.append(" ${chars[i]}")
                else
                    output.append(chars[i])
            }
            return output.toString()
        }

        /**
         * Converts HTML string to Spanned
         */
        @JvmStatic
        fun fromHtml(html: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            /**
             * On API 24 and above the legacy flag mode is used; older platforms take the
             * single-argument overload.
             */
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else Html.fromHtml(html)
    }
}
