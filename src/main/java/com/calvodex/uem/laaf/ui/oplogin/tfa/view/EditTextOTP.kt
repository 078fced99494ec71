/*
 * Handles one-time-password entry across six fields. A text watcher on each field moves focus
 * forward after input. Once the joined text of all fields is as long as the number of fields, it
 * passes that text to the registered listener. A key listener on each field handles delete on an
 * empty field by clearing the previous field and focusing it.
 */
package com.calvodex.uem.laaf.ui.oplogin.tfa.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.calvodex.uem.laaf.databinding.EditTextOtpBinding

/**
 * Six one-digit fields for a one-time password. Typing a digit moves to the next field, delete on
 * an empty field moves back, and the listener gets the whole PIN once all six are filled.
 */
class EditTextOTP @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the fields become children of this layout.
     */
    private val binding = EditTextOtpBinding.inflate(LayoutInflater.from(context), this, true)
    private val digits: List<EditText> = with(binding) {
        listOf(etDigit1, etDigit2, etDigit3, etDigit4, etDigit5, etDigit6)
    }
    private var onPinEntered: ((String) -> Unit)? = null

    init {
        digits.forEachIndexed { index, digit ->
            digit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Clearing a field also triggers this watcher, and returning here keeps focus
                    // where it is.
                    if (s.isNullOrEmpty()) return
                    if (index < digits.lastIndex) digits[index + 1].requestFocus()
                    val pin = getPin()
                    // For example, fields holding 1 to 6 join to "123456", length 6, and the
                    // listener fires; with one field empty, the length is 5 and nothing happens.
                    if (pin.length == digits.size) onPinEntered?.invoke(pin)
                }
            })
            digit.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && digit.text.isEmpty() && index > 0
                ) {
                    digits[index - 1].text.clear()
                    digits[index - 1].requestFocus()
                    true
                } else false
            }
        }
    }

    fun getPin(): String = digits.joinToString("") { it.text.toString() }

    fun setOnPinEnteredListener(listener: (String) -> Unit) {
        onPinEntered = listener
    }
}
