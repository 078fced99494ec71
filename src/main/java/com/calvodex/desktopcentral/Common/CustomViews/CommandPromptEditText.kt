package com.calvodex.desktopcentral.Common.CustomViews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * The command prompt's input line: the keyboard offers no suggestions, so each typed character
 * reaches the text as it is (the console mirrors the text by its growth), and Done sends the line.
 */
class CommandPromptEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        // With suggestions on, the keyboard can replace a whole word at once rather than add
        // characters.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        imeOptions = EditorInfo.IME_ACTION_DONE
    }
}
