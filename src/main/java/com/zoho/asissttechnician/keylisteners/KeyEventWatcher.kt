package com.zoho.asissttechnician.keylisteners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.socket.AssistSocket

/**
 * Watches the hidden text field that the soft keyboard types into and sends each typed character to
 * the remote computer as a key press; erased characters are sent as Backspace and a new line as
 * Enter.
 */
class KeyEventWatcher(
    val context: Context?,
    private val keyEventLiveData: MutableLiveData<Boolean>,
    private val dummyEditText: EditText?,
    private val from: String
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s ?: return
        // New characters lie from start+before to start+count. For example, replacing "ab" with
        // "abc" (start 0, before 2, count 3) sends only "c".
        if (count > before) {
            text.subSequence(start + before, start + count).forEach {
                if (it == '\n') AssistSocket.sendKeyEventProtocol(hexValue = KeycodeUtil.ENTER_KEY_HEX, keyboardVariables = KeyboardVariables, from = from)
                else AssistSocket.sendKeyEventProtocol(asciiValue = it.code, keyboardVariables = KeyboardVariables, from = from)
            }
        } else {
            // Otherwise before-count Backspaces are sent. A replacement of equal length sends
            // nothing.
            repeat(before - count) {
                AssistSocket.sendKeyEventProtocol(hexValue = KeycodeUtil.DELETE_KEY_HEX, keyboardVariables = KeyboardVariables, from = from)
            }
        }
        // postValue may be called off the main thread. Observers are told after every change, even
        // one that sends nothing.
        keyEventLiveData.postValue(true)
    }

    override fun afterTextChanged(s: Editable?) {}
}
