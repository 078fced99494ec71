/*
 * Text styles that pair a color resource with bold and italic flags; customizeType edits the flags
 * on an existing constant in place and returns that same constant.
 */
package com.calvodex.uem.uisdk.commonutils

import androidx.annotation.ColorRes
import com.calvodex.uem.uisdk.R

enum class TextViewType(
    @param:ColorRes
    var textColor: Int,
    var isBold: Boolean = false,
    var isItalic: Boolean = false
) {
    SIMPLE_TEXT(textColor = R.color.text_primary),
    BOLD_TEXT(textColor = R.color.text_primary, isBold = true),
    ITALIC_TEXT(textColor = R.color.text_primary, isItalic = true),
    LINK_TEXT(textColor = R.color.color_primary);

    companion object {
        /**
         * Because enum constants are shared, setting the flags here changes that constant for
         * every later user.
         */
        fun customizeType(isBold: Boolean, isItalic: Boolean, type: TextViewType = SIMPLE_TEXT): TextViewType {
            type.isBold = isBold
            type.isItalic = isItalic
            return type
        }
    }
}
