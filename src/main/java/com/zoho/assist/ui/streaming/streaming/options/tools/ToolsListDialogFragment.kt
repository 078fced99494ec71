/*
 * Presents the remote-control tool groups in a full-height bottom sheet and runs the chosen tool
 * through the activity's shared StreamScreenViewModel. The group list is built once from the
 * licence and the remote OS, then narrowed in place as the user types in the search box. A
 * selection is mapped to a numeric group position, and power actions may first show a confirmation
 * or a run-as-service prompt; the sheet closes after every selection.
 */
package com.zoho.assist.ui.streaming.streaming.options.tools

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zoho.asissttechnician.ConnectionMode
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.util.hasFeature
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.FragmentToolsListDialogBinding
import com.zoho.assist.ui.streaming.model.tools.ToolsOption
import com.zoho.assist.ui.streaming.model.tools.ToolsOptionGroups
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BottomSheetDialogBaseFragment

/**
 * Fragment which shows list of tools.
 */
class ToolsListDialogFragment : BottomSheetDialogBaseFragment<FragmentToolsListDialogBinding, StreamScreenViewModel>() {
    companion object{
        fun newInstance(): ToolsListDialogFragment = ToolsListDialogFragment()
    }

    override val viewModelClass : Class<StreamScreenViewModel> = StreamScreenViewModel::class.java
    override fun getBindingVariable(): Int = BR.toolsViewModel
    override fun getLayoutId(): Int = R.layout.fragment_tools_list_dialog
    /**
     * Scoped to the host activity so tool actions reach the same view model the streaming screen
     * uses; falls back to the base fragment's own instance when no activity is attached.
     */
    override val viewModel: StreamScreenViewModel by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(viewModelClass)
        } ?: super.viewModel
    }

    var adapter: ToolsRecyclerAdapter? = null
    /**
     * The groups themselves are mutated by filter, which swaps their visible options while their
     * default options stay intact.
     */
    var listItems : ArrayList<ToolsOptionGroups> = ArrayList<ToolsOptionGroups>()
    override var shouldMatchParentHeight: Boolean = true

    /**
     * Method called after reference to [FragmentToolsListDialogBinding.root] view available.
     *
     * @param view it is the view to be drawn
     * @param savedInstanceState if the fragment is being re-created from a previous saved state, this is the state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        viewDataBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            //ignored
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                filter(newText.toString())
                return true
            }
        })
    }

    /**
     * The returned number is passed to executeToolsAction as the group kind: both power variants
     * give 0, all quick launch variants give 1, administrator tasks give 2. The exhaustive when
     * means a new enum value will not compile until it is mapped.
     */
    private fun getToolsOptionGroupPosition(option: ToolsOptionGroups): Int =
        when(option){
            ToolsOptionGroups.POWER_OPTIONS, ToolsOptionGroups.POWER_OPTIONS_LINUX_MAC -> 0
            ToolsOptionGroups.QUICK_LAUNCH_WINDOWS, ToolsOptionGroups.QUICK_LAUNCH_LINUX, ToolsOptionGroups.QUICK_LAUNCH_MAC -> 1
            ToolsOptionGroups.ADMINISTRATOR_TASKS -> 2
        }

    private fun setupAdapter() {
        listItems =  generateAdapterList()
        adapter = ToolsRecyclerAdapter(listItems, requireActivity().application)
        viewDataBinding.list.layoutManager = LinearLayoutManager(context)
        viewDataBinding.list.adapter = adapter
        // Power group picks (position 0) always go through a dialog; every other group runs the
        // action at once.
        adapter?.itemSelectedCallback = ({ toolItem, selectedOption ->
            val position = getToolsOptionGroupPosition(toolItem)
            if(position == 0){
                activity?.let{
                    // For a non-Mac agent in a remote support session without run-as-service, the
                    // OK button only turns on service mode and the chosen action is not executed.
                    if(viewModel.agentParticipantDetails?.os != ParticipantDetails.ParticipantOS.MAC &&
                        viewModel.sessionType == ConnectionMode.REMOTE_SUPPORT && !viewModel.isRunAsServiceEnabled)
                        showDialog(it,
                            it.getString(R.string.remote_support_dialog_runs_as_service_dialog_title),
                            it.getString(R.string.remote_support_dialog_runs_as_service_dialog_msg, selectedOption.displayName.lowercase()),
                            true,
                            positiveButtonFunction = { viewModel.enableServiceMode() },
                            negativeButtonFunction = {},
                            positiveButtonText = getString(R.string.remote_support_common_ok),
                            negativeButtonText = getString(R.string.remote_support_common_cancel))
                    else
                        showDialog(it, selectedOption.displayName,
                            it.getString(R.string.remote_support_dialog_confirmation_message, selectedOption.displayName.lowercase()),
                            true,
                            positiveButtonFunction = { viewModel.executeToolsAction(position, selectedOption.name) },
                            negativeButtonFunction = {},
                            positiveButtonText = getString(R.string.remote_support_common_ok),
                            negativeButtonText = getString(R.string.remote_support_common_cancel))
                }
            }
            else
                viewModel.executeToolsAction(position, selectedOption.name)
            // Runs in every branch, so the sheet closes even while a dialog it opened is still
            // showing; those dialogs are built on the activity.
            dismiss()
        })
    }

    /**
     * Order decides display order: a licensed power group first, then OS-specific groups. For
     * example a Windows agent with the POWER_OPTIONS feature gives POWER_OPTIONS,
     * ADMINISTRATOR_TASKS, QUICK_LAUNCH_WINDOWS, while an unknown OS gives at most
     * POWER_OPTIONS_LINUX_MAC.
     */
    private fun generateAdapterList(): ArrayList<ToolsOptionGroups> {
        val filterList: ArrayList<ToolsOptionGroups> = ArrayList()
        if (viewModel.getLicensePermissions()?.hasFeature("POWER_OPTIONS") == true)
            // Any OS other than Windows, including a null one, gets the Linux/Mac power group.
            filterList.add(if(viewModel.agentParticipantDetails?.os == ParticipantDetails.ParticipantOS.WINDOWS) ToolsOptionGroups.POWER_OPTIONS else ToolsOptionGroups.POWER_OPTIONS_LINUX_MAC)
        when (viewModel.agentParticipantDetails?.os) {
            ParticipantDetails.ParticipantOS.WINDOWS -> {
                filterList.add(ToolsOptionGroups.ADMINISTRATOR_TASKS)
                filterList.add(ToolsOptionGroups.QUICK_LAUNCH_WINDOWS)
            }
            ParticipantDetails.ParticipantOS.LINUX -> {
                filterList.add(ToolsOptionGroups.QUICK_LAUNCH_LINUX)
            }
            ParticipantDetails.ParticipantOS.MAC -> {
                filterList.add(ToolsOptionGroups.QUICK_LAUNCH_MAC)
            }
            else -> {}
        }
        return filterList
    }

    /**
     * Matches case-insensitively against each group's default options, never the current ones, so
     * deleting text restores options; an empty query matches everything. Groups with no match are
     * left out of the adapter list but stay in listItems, so they return on a later broader query.
     */
    fun filter(text: String) {
        val filterList: ArrayList<ToolsOptionGroups> = ArrayList()
        for(group in 0 until listItems.size) {
            val arrayList = ArrayList<ToolsOption>()
            for(d in listItems[group].getDefaultGroupOptions()) {
                if(d.displayName.contains(text, true)) {
                    arrayList.add(d)
                }
            }
            listItems[group].setGroupOptions(arrayList)
            if(listItems[group].getGroupOptions().isNotEmpty()){
                filterList.add(listItems[group])
            }
        }
        adapter?.updateList(filterList)
    }
}
