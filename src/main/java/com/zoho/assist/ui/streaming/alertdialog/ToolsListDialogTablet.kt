/*
 * Shows a tablet-sized dialog that lists tool groups chosen by the agent's OS and license, lets
 * the user filter them by name, and sends a picked option to the shared StreamScreenViewModel. The
 * view model comes from the host activity, so this dialog shares state with the streaming screen.
 * While the dialog is open, specialKeysToBeHidden is true, and onDismiss sets it back to false.
 * setupAdapter builds listItems once in onViewCreated, and filter later rewrites each group's
 * groupOptions in place and passes the remaining groups to the adapter.
 */
package com.zoho.assist.ui.streaming.alertdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.asissttechnician.ConnectionMode
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.asissttechnician.util.hasFeature
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.tools.ToolsOption
import com.zoho.assist.ui.streaming.model.tools.ToolsOptionGroups
import com.zoho.assist.ui.streaming.streaming.options.tools.ToolsRecyclerAdapter
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import java.util.Locale

class ToolsListDialogTablet : DialogFragment() {

    val viewModelClass = StreamScreenViewModel::class.java
    /**
     * Resolved from the activity's ViewModel store, so it is the streaming screen's instance; lazy
     * keeps whatever the first access returns, including null if no activity was attached then.
     */
    val viewModel: StreamScreenViewModel? by lazy { activity?.run { ViewModelProviders.of(this).get(viewModelClass) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so this is done here rather
        // than in onCreateView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The width is three quarters of the screen width, for example 1600 px gives 1200 px;
        // without a context it falls back to 1200, giving 900 px.
        val deviceResolution = context?.getDeviceResolution()?.x ?: 1200
        dialog?.window?.setLayout(deviceResolution * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tools_list_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        // Kept true only while the dialog is visible; onDismiss resets it.
        viewModel?.specialKeysToBeHidden = true

        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Runs on every keystroke rather than on submit; returning true marks the event as
                // handled.
                filter(newText.toString())
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel?.specialKeysToBeHidden = false
    }

    /**
     * Maps a group to the index that executeToolsAction expects: both power variants share 0, and
     * all three quick-launch variants share 1. The when is exhaustive, so a new enum constant will
     * not compile until it is mapped here.
     */
    private fun getToolsOptionGroupPosition(group: ToolsOptionGroups): Int {
        return when(group) {
            ToolsOptionGroups.POWER_OPTIONS, ToolsOptionGroups.POWER_OPTIONS_LINUX_MAC -> 0
            ToolsOptionGroups.QUICK_LAUNCH_WINDOWS, ToolsOptionGroups.QUICK_LAUNCH_LINUX, ToolsOptionGroups.QUICK_LAUNCH_MAC -> 1
            ToolsOptionGroups.ADMINISTRATOR_TASKS -> 2
        }
    }


    private fun setupAdapter() {
        listItems = generateAdapterList()
        adapter = ToolsRecyclerAdapter(listItems, requireActivity().application)
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Only power options (position 0) go through a confirmation dialog; every other group runs
        // its action at once.
        adapter?.itemSelectedCallback = { group, option ->
            val toolsOptionGroupPosition = getToolsOptionGroupPosition(group)
            if(toolsOptionGroupPosition == 0) {
                activity?.run {
                    // On a non-Mac agent in a remote support session without run-as-service, OK
                    // only calls enableServiceMode, and the picked action is not run.
                    if((viewModel?.agentParticipantDetails?.os != ParticipantDetails.ParticipantOS.MAC) && (viewModel?.sessionType == ConnectionMode.REMOTE_SUPPORT) && !viewModel!!.isRunAsServiceEnabled) {
                        showDialog(this, getString(R.string.remote_support_dialog_runs_as_service_dialog_title), getString(R.string.remote_support_dialog_runs_as_service_dialog_msg, option.displayName.lowercase(Locale.getDefault())), true, { viewModel!!.enableServiceMode() }, {}, this@ToolsListDialogTablet.getString(R.string.remote_support_common_ok), this@ToolsListDialogTablet.getString(R.string.remote_support_common_cancel))
                    } else {
                        showDialog(this, option.displayName, getString(R.string.remote_support_dialog_confirmation_message, option.displayName.lowercase(Locale.getDefault())), true, { viewModel?.executeToolsAction(toolsOptionGroupPosition, option.name) }, {}, this@ToolsListDialogTablet.getString(R.string.remote_support_common_ok), this@ToolsListDialogTablet.getString(R.string.remote_support_common_cancel))
                    }
                }
            } else {
                viewModel?.executeToolsAction(toolsOptionGroupPosition, option.name)
            }
        }
    }

    /**
     * The power group is added first and only when the license grants POWER_OPTIONS. On Windows,
     * administrator tasks come before quick launch. For any other OS value the list holds at most
     * the power group.
     */
    private fun generateAdapterList(): ArrayList<ToolsOptionGroups> {
        val list = ArrayList<ToolsOptionGroups>()

        if(viewModel?.getLicensePermissions()?.hasFeature("POWER_OPTIONS") == true) {
            list.add(if (viewModel?.agentParticipantDetails?.os == ParticipantDetails.ParticipantOS.WINDOWS) ToolsOptionGroups.POWER_OPTIONS else ToolsOptionGroups.POWER_OPTIONS_LINUX_MAC)
        }

        when(viewModel?.agentParticipantDetails?.os) {
            ParticipantDetails.ParticipantOS.WINDOWS -> {list.add(ToolsOptionGroups.ADMINISTRATOR_TASKS);list.add(ToolsOptionGroups.QUICK_LAUNCH_WINDOWS)}
            ParticipantDetails.ParticipantOS.LINUX -> {list.add(ToolsOptionGroups.QUICK_LAUNCH_LINUX)}
            ParticipantDetails.ParticipantOS.MAC -> {list.add(ToolsOptionGroups.QUICK_LAUNCH_MAC)}
            else -> Unit
        }
        return list

    }

    /**
     * Each option is matched case-insensitively by substring of displayName against
     * defaultGroupOptions, so a new query never depends on the previous one, and empty text
     * restores every option. Groups with no match are left out of what the adapter gets, but their
     * groupOptions is still set to the empty list.
     */
    fun filter(text: String) {
        val list = ArrayList<com.zoho.assist.ui.streaming.model.tools.ToolsOptionGroups>()
        for(item in listItems) {
            val filteredList = ArrayList<ToolsOption>()
            for(item1 in item.defaultGroupOptions) {
                if(item1.displayName.contains(text, true)) {
                    filteredList.add(item1)
                }
            }
            item.groupOptions = filteredList
            if(item.groupOptions.isNotEmpty()) {
                list.add(item)
            }
        }
        adapter?.updateList(list)
    }
    var shouldMatchParentHeight = true
    var adapter: ToolsRecyclerAdapter? = null

    /**
     * Holds the full group list built by setupAdapter; filter reads it and never removes from it.
     */
    var listItems = ArrayList<com.zoho.assist.ui.streaming.model.tools.ToolsOptionGroups>()
    companion object {

        fun newInstance() = ToolsListDialogTablet()
    }
}
