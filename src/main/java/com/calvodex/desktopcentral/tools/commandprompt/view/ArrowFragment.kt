/*
 * A command-prompt key bar: the up, down and Ctrl buttons only forward taps to callbacks set by
 * the host, while a user toggle opens a "run as" picker over the users list. The chosen index is
 * kept so getSelectedUser can report it. The index from before the last pick is also kept, so
 * setPreviousSelectedUser can roll back to it. Both assigning users and onCreateView wire the
 * toggle, and the wiring does nothing until rootView exists.
 */
package com.calvodex.desktopcentral.tools.commandprompt.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.calvodex.administrator.desktopcentral.R
import com.calvodex.desktopcentral.Common.CustomViews.CustomAlertDialog
import com.calvodex.desktopcentral.Common.CustomViews.DropDownAdapter
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog

class ArrowFragment : Fragment() {
    var rootView: View? = null
    var onUpArrowClicked: (()->Unit)? = null
    var onDownArrowClicked: (()->Unit)? = null
    var onCtrlClicked: (()->Unit)? = null

    /**
     * Both indices start at 1, so the default list gives "SYSTEM" rather than the "Select" entry
     * at 0.
     */
    private var previousSelectedUserIndex = 1
    private var currentSelectedUserIndex = 1
    var onUserTogged: ((String)-> Unit)? = null

    var users: ArrayList<String> = arrayListOf("Select", "SYSTEM")
    set(value) {
        // Reassigning the list also makes the toggle visible; the click handler reads users at tap
        // time, so the picker shows whatever list is current then.
        field = value
        setupUserToggle()
    }
    fun setupUserToggle() {
        rootView?.findViewById<LinearLayout>(R.id.userToggle)?.visibility = LinearLayout.VISIBLE
        rootView?.findViewById<LinearLayout>(R.id.userToggle)?.setOnClickListener {
            val progress = activity?.findViewById<ProgressBar>(com.calvodex.patchmanagerplus.R.id.cmdPromptProgress)
            // Taps are ignored while the activity's cmdPromptProgress bar is shown.
            if (progress != null && progress.isShown) return@setOnClickListener
            val context = context
            if (context != null) {
                val userList = users.toTypedArray()
                val filterDialog = FilterDialog(context, com.calvodex.patchmanagerplus.R.layout.custom_spinner, userList).apply { setDropDownViewResource(com.calvodex.patchmanagerplus.R.layout.custom_spinner) }
                // Preselects the current pick only if it still fits the list, e.g. index 1 in a
                // two-item list but not in a one-item list.
                if (currentSelectedUserIndex != -1 && currentSelectedUserIndex < users.size) {
                    filterDialog.setSelection(currentSelectedUserIndex)
                }
                val adapter = DropDownAdapter(filterDialog)
                val title = resources.getString(com.calvodex.patchmanagerplus.R.string.cmd_run_as)
                CustomAlertDialog(context, adapter, title) { position: Int ->
                    previousSelectedUserIndex = currentSelectedUserIndex
                    currentSelectedUserIndex = position
                    onUserTogged?.invoke(users[position])
                }
            }
        }
    }

    fun setPreviousSelectedUser() {
        // Restores the index saved by the last pick and reports that user to the host again; a
        // second call changes nothing because both indices then match.
        currentSelectedUserIndex = previousSelectedUserIndex
        onUserTogged?.invoke(users[currentSelectedUserIndex])
    }

    fun getSelectedUser(): String {
        // Falls back to "SYSTEM" when the index no longer fits, e.g. index 1 after users was set
        // to a one-item list.
        if (currentSelectedUserIndex < users.size)
            return users[currentSelectedUserIndex]
        return "SYSTEM"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(com.calvodex.patchmanagerplus.R.layout.cmd_arrow_fragment, container, false)
        rootView?.findViewById<LinearLayout>(R.id.upArrow)?.setOnClickListener {
            onUpArrowClicked?.invoke()
        }
        rootView?.findViewById<LinearLayout>(R.id.downArrow)?.setOnClickListener {
            onDownArrowClicked?.invoke()
        }
        rootView?.findViewById<LinearLayout>(R.id.ctrlC)?.setOnClickListener {
            onCtrlClicked?.invoke()
        }
        // Wires the toggle now that rootView exists; any earlier users assignment found no view to
        // wire.
        setupUserToggle()
        return rootView
    }
}
