/*
 * Wraps text in a span that colors all of it with colorID, treated as a color value, not a
 * resource id.
 */
package com.zoho.applock;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

class ThemeUtil {

    static SpannableString getColorSpannedString(String text, int colorID) {
        SpannableString returnstr = new SpannableString(text);
        returnstr.setSpan(new ForegroundColorSpan(colorID), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return returnstr;
    }

}
