/*
 * Handles text entry for the command prompt: Enter sends a non-empty command to onCommandEntered
 * and clears the field, and every edit reports the full current text to onCommandTextEntered. Both
 * callbacks are read when events fire, so the host may set them after the view is created.
 */
package com.calvodex.desktopcentral.tools.commandprompt.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.calvodex.patchmanagerplus.R

class CommandEditTextFragment : Fragment() {
    /**
     * Set by the host; Enter hands it the command and then clears the field.
     */
    var onCommandEntered: ((String)->Unit)? = null
    var onCommandTextEntered: ((String)->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView:View = inflater.inflate(R.layout.cmd_edittext_fragment, container, false)
        rootView.findViewById<EditText>(com.calvodex.administrator.desktopcentral.R.id.commandInput).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-down event sends, so one press does not send twice; the matching
                // key-up is still consumed below.
                if (event.action == KeyEvent.ACTION_DOWN){
                    val command = rootView.findViewById<EditText>(com.calvodex.administrator.desktopcentral.R.id.commandInput).text
                    if (command.isNotEmpty()) {
                        onCommandEntered?.invoke(rootView.findViewById<EditText>(com.calvodex.administrator.desktopcentral.R.id.commandInput).text.toString())
                        // Clearing the field fires onTextChanged, so onCommandTextEntered then
                        // receives "" after each command is sent.
                        rootView.findViewById<EditText>(com.calvodex.administrator.desktopcentral.R.id.commandInput).setText("")
                    }
                }
                // Enter is consumed whether or not anything was sent, so the EditText never gets
                // to handle it itself.
                return@setOnKeyListener true
            }
            // All other keys fall through to the EditText's default handling.
            false
        }
        rootView.findViewById<EditText>(com.calvodex.administrator.desktopcentral.R.id.commandInput).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Passes the whole text, not only the changed range; a null sequence is reported
                // as "".
                onCommandTextEntered?.invoke(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {}

        })


        return rootView

    }
}
