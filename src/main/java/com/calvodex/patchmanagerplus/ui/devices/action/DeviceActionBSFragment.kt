/*
 * Shows the actions available for one device, as a rounded dialog on tablets or a bottom sheet
 * with a handle on phones. onCreateView reads the arguments packed by newInstance and asks
 * ActionHelper which actions apply. It then binds those actions to the list and installs a click
 * handler that routes each choice. Depending on the action, a click leads to the demo signup
 * prompt, to a flag in the activity-scoped DevicesViewModel, to an uninstall OTP request, or to a
 * dialog from ActionHandler whose listener reports progress, results, monitoring and rating
 * prompts. A patch scan keeps the sheet open and reports its outcome on the row and in a snackbar,
 * while other actions that report back through the listener dismiss the sheet.
 */
package com.calvodex.patchmanagerplus.ui.devices.action

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesViewModel
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.ui.FeedbackDialogFragment
import com.calvodex.uem.feedbackkit.ui.FeedbackType
import com.calvodex.uem.feedbackkit.ui.session.SessionFeedbackType
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.somcore.actions.SomActionHandler
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.CommonActionsListBSAdapter
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.databinding.FragmentCommonActionBottomSheetBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * Bottom sheet dialog listing the actions applicable to a device.
 */
class DeviceActionBSFragment : AlertDialogFragment() {

    // view binder
    private lateinit var binding: FragmentCommonActionBottomSheetBinding

    // device action list adapter
    lateinit var adapter: CommonActionsListBSAdapter

    // live status
    private lateinit var liveStatus: LiveStatus

    // shared devices view model
    private val devicesViewModel: DevicesViewModel by activityViewModels()

    // has missing patches
    private var isMissingPatchesPresent: Boolean = false
    /**
     * Set from the arguments in onCreateView and passed with the live status and missing-patch
     * flag to ActionHelper, which decides which actions are listed.
     */
    private var isWaitingForApproval: Boolean = false
    private lateinit var computerApprovalStatus: ComputerApprovalStatus

    // resource id
    private lateinit var resourceId: String

    /**
     * Passed to the action dialog built by ActionHandler alongside the one-element list of
     * resource ids.
     */
    private lateinit var resourceName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is a lateinit field because showMessage later reaches binding.root from
        // asynchronous action callbacks.
        binding = FragmentCommonActionBottomSheetBinding.inflate(layoutInflater, container, false)
        binding.actionsTitleTv.text = requireContext().getString(R.string.ui_sdk_common_actions)
        // rounded dialog on tablets, bottom sheet handle on phones
        if (TabletUtils.isTablet(resources)) {
            AlertDialogUtils.roundedCorner(this)
        } else {
            with(binding.bottomSheetController) {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        }

        // Cast argument value to LiveStatus object
        liveStatus = LiveStatus.setLiveStatusByID((arguments?.getInt(LIVE_STATUS)).toString())
            ?: LiveStatus.UNKNOWN

        // if device has missing patches
        isMissingPatchesPresent = arguments?.getBoolean(IS_MISSING_PATCHES_PRESENT) ?: false

        // Falls back to an empty string when there are no arguments; this id is the only device
        // that actions, OTP requests and monitoring act on.
        resourceId = arguments?.getString(RES_ID) ?: ""

        resourceName = arguments?.getString(RES_NAME) ?: ""

        isWaitingForApproval = arguments?.getBoolean(IS_WAITING_FOR_APPROVAL) ?: false

        // The fallback to YET_TO_APPROVE applies only when arguments is null, because
        // Bundle.getInt returns 0 for a key that is absent from an existing bundle.
        computerApprovalStatus = ComputerApprovalStatus
            .setApprovalStatusByID(arguments?.getInt(COMP_APPROVAL_STATUS_ID)
                ?: ComputerApprovalStatus.YET_TO_APPROVE.statusId)

        // The click handler indexes this list by adapter position, so its order must match
        // displayModel, which is built by mapping this same list further down.
        val actionsList = ActionHelper.getUserApplicableDeviceAction(
            liveStatus, isMissingPatchesPresent, isWaitingForApproval, computerApprovalStatus
        )

        // initialize recyclerview adapter with the actions applicable to this device
        adapter = CommonActionsListBSAdapter(object : OnClickAction {
            override fun onClicked(position: Int) {
                // On a demo server no action runs: the user only sees the not-applicable prompt
                // and may choose to sign up.
                if (DataVault.isDemoServer()) {
                    DemoHandler.showActionNotApplicableInDemo(requireContext()) { isSignUpSelected ->
                        if (isSignUpSelected) {
                            // The flag is set before SignupFragment is shown, so that signup knows
                            // it was started from within the demo.
                            DemoHandler.isSignUpWithinDemo = true
                            val signupFragment = SignupFragment()
                            signupFragment.show(parentFragmentManager, "SignupFragmentDialog")
                        }
                    }
                    return
                }
                // if deploy missing patch selected
                if (actionsList[position] == SupportedAction.DEPLOY_PATCH) {
                    // pass missing patch chosen value as true
                    devicesViewModel.isDeployMissingPatchChosen.postValue(true)
                    // Deploying missing patches opens no dialog here; the true value posted to the
                    // shared view model is handled by whichever observer of that activity-scoped
                    // model reacts to it.
                    dismiss() // dismiss action bottom sheet
                    return
                }
                if (actionsList[position] == SupportedAction.GET_DEVICE_UNINSTALL_OTP) {
                    val act = activity ?: requireActivity()
                    val somActionHandler = SomActionHandler.getInstance(act)
                    // The OTP request is handed to SomActionHandler with this device's id, and the
                    // sheet is left open.
                    somActionHandler.requestDeviceOtp(resourceId, parentFragmentManager, null)
                    return
                }
                // if Scan Action is selected, show Progress Bar until the action responds
                if (actionsList[position] == SupportedAction.PATCH_SCAN) {
                    // Progress starts right on click for a scan, and onActionInitiated starts it
                    // again for the same row.
                    adapter.startProgress(position)
                }

                // for devices we pass resource ids as list
                val resourceIds = arrayListOf<String>().apply { add(resourceId) }
                val actionHandler = ActionHandler.getInstance(requireActivity(), lifecycleScope)
                // The returned dialog can be null, which is why it is shown with a safe call
                // further down.
                val actionDialog = actionHandler.getDialogForAction(
                    actionsList[position], resourceIds, resourceName,
                    object : ActionStatusListener {
                        override fun onActionInitiated(action: SupportedAction) {
                            if (action == SupportedAction.PATCH_SCAN) {
                                adapter.startProgress(position)
                            }
                            // Monitoring always receives the single device id wrapped in a mutable
                            // list.
                            ActionMonitor.monitorInitiated(action, mutableListOf(resourceId))
                        }

                        override fun onActionSuccess(action: SupportedAction, response: String) {
                            // A scan keeps the sheet open: the row's spinner stops, the row is
                            // marked successful and a success snackbar appears. Any other action
                            // simply closes the sheet.
                            if (action == SupportedAction.PATCH_SCAN) {
                                adapter.stopProgress(position)
                                adapter.successResponse(position)
                                handleSuccessResponse(action)
                            } else dismiss() //dismiss BS
                            ActionMonitor.monitorSuccess(action, mutableListOf(resourceId))
                            // The rating prompt is offered after every successful action, using
                            // the action's own persistence key and flag.
                            FeedbackKit.onActionSuccess(action.persistenceKeyToShowRatingOnce,
                                action.canShowRatingForAction, requireActivity(), parentFragmentManager)
                        }

                        override fun onActionFailed(
                            action: SupportedAction,
                            errorModel: ErrorModel,
                        ) {
                            // Failure mirrors success: a scan stops its spinner, marks the row
                            // failed and shows an error snackbar, while other actions close the
                            // sheet.
                            if (action == SupportedAction.PATCH_SCAN) {
                                adapter.stopProgress(position)
                                adapter.failureResponse(position)
                                handleFailureResponse(action, errorModel.serverError.actualError)
                            } else dismiss()
                            // The raw server error text is logged with the failure, whether or not
                            // a snackbar was shown.
                            ActionMonitor.monitorFailure(action, mutableListOf(resourceId), errorModel.serverError.actualError)
                        }
                    })
                actionDialog?.show(parentFragmentManager, null)
            }
        })

        binding.recyclerView.adapter = adapter

        with(binding) {
            // With no applicable actions, the empty view replaces the list.
            emptyViewActions.root.visibility =
                if (actionsList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (actionsList.isEmpty()) View.GONE else View.VISIBLE

            // The footer needs at least one action and a non-demo server; for example, an empty
            // list or a demo server hides it.
            needMoreActionsFooter.visibility = if (actionsList.isNotEmpty() && !DataVault.isDemoServer()) View.VISIBLE else View.GONE
            needMoreActionsFooter.setOnClickListener {
                LogMaster.info("Track::NeedMoreAction", "Need more actions has been clicked")

                // show feedback sheet since user asked for more actions
                val sessionFeedbackDialog = FeedbackDialogFragment.newInstance(
                    feedbackType = FeedbackType.SESSION_FEEDBACK,
                    feedbackAskedFor = SessionFeedbackType.NEED_MORE_FEATURES
                )
                // show only while the fragment is added and its state is not saved
                if (isAdded && !parentFragmentManager.isStateSaved)
                    // Showing a dialog after the state is saved would throw, so the click is
                    // ignored in that case.
                    sessionFeedbackDialog.show(parentFragmentManager, "feedback_sheet")
            }
        }

        // Each action becomes a list item carrying its item id, its localized name and its icon,
        // with the secondary text left null.
        val displayModel = actionsList.map { supportedAction ->
            ActionsListItemDetails(
                supportedAction.actionItemId, ListItemDetails(
                    primaryText = getString(supportedAction.actionName),
                    null,
                    icon = supportedAction.actionListIcon
                )
            )
        }
        // The list is given to the adapter after the adapter is attached to the RecyclerView and
        // after the click handler that reads actionsList is in place.
        adapter.list = displayModel
        return binding.root
    }

    /**
     * display success snackbar based on action type
     * @param actions [SupportedAction]
     */
    private fun handleSuccessResponse(actions: SupportedAction) {
        // The success text is the action's init-success string formatted with the action's own
        // name.
        showMessage(
            getString(actions.actionInitSuccessMsg, getString(actions.actionName)),
            SnackBarType.SUCCESS
        )
    }

    /**
     * display error snackbar based on error message
     * @param actions [SupportedAction]
     */
    private fun handleFailureResponse(actions: SupportedAction, errorMsg: String?) {
        // LocalErrorParser may turn the server error into a readable message; if it returns null,
        // or errorMsg is null, the generic init-failure string is used, formatted with the
        // action's name.
        val msg = if (errorMsg != null) with(LocalErrorParser) { errorMsg.checkIfErrorObjectIsAvailable(
            requireContext()
        ) }
            ?: getString(actions.actionInitFailureMsg, getString(actions.actionName))
        else {
            getString(actions.actionInitFailureMsg, getString(actions.actionName))
        }

        showMessage(
            msg,
            SnackBarType.ERROR
        )
    }

    /**
     * show snackbar messages
     * @param message [String]
     * @param type [SnackBarType]
     */
    private fun showMessage(message: String, type: SnackBarType) {
        // Scan results can arrive after the sheet is gone, so the snackbar is built only while the
        // fragment is still attached.
        checkIfFragmentAttached {
            with(SnackBarBuilder) {
                binding.root.buildSnackBar(message, type)
            }
        }
    }

    /**
     * Check is fragment is currently attached to context
     * @param operation [Function1]
     */
    private fun checkIfFragmentAttached(operation: (context: Context) -> Unit) {
        // Both checks must pass before requireContext is called, since requireContext throws when
        // the fragment has no context.
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

    companion object {
        private const val LIVE_STATUS = "LiveStatus"
        private const val IS_MISSING_PATCHES_PRESENT = "IsMissingPatchesPresent"
        private const val RES_ID = "ResID"
        private const val RES_NAME = "ResName"
        private const val IS_WAITING_FOR_APPROVAL = "IsWaitingForApproval"
        /**
         * Despite its text, this key stores the computer approval status id written by newInstance
         * and read in onCreateView.
         */
        private const val COMP_APPROVAL_STATUS_ID = "IsDeclineDevicesListed"

        /**
         * Create new instance of the device action bottom sheet
         * @param liveStatus [LiveStatus]
         * @param isMissingPatchesPresent [Boolean]
         * @param resID Resource id
         * @param resName Resource name
         * @param waitingForApproval Pair of the waiting-for-approval flag and the approval status id
         * @return [DeviceActionBSFragment]
         */
        fun newInstance(
            liveStatus: LiveStatus,
            resID: String,
            resName: String,
            isMissingPatchesPresent: Boolean,
            waitingForApproval: Pair<Boolean, Int> = Pair(
                false,
                ComputerApprovalStatus.YET_TO_APPROVE.statusId,
            ),
        ): DeviceActionBSFragment {
            // Every value that onCreateView reads comes from this bundle, so the fragment should
            // be created here rather than through its constructor.
            val bundle = Bundle()
            // Package the live status int as an extra to pass into the Bundle
            bundle.putInt(LIVE_STATUS, liveStatus.statusID)
            // Package if device has any missing patches? Used for showing/hiding few actions according to it
            bundle.putBoolean(IS_MISSING_PATCHES_PRESENT, isMissingPatchesPresent)
            bundle.putString(RES_ID, resID)
            bundle.putString(RES_NAME, resName)
            // The pair is split into two entries: the first part is the waiting flag and the
            // second the approval status id. By default these are false and YET_TO_APPROVE's id.
            bundle.putBoolean(IS_WAITING_FOR_APPROVAL, waitingForApproval.first)
            bundle.putInt(COMP_APPROVAL_STATUS_ID, waitingForApproval.second)
            // Create new fragment and Add the bundle as argument to fragment
            val fragment = DeviceActionBSFragment()
            // Arguments set here survive fragment recreation, unlike constructor parameters.
            fragment.arguments = bundle
            return fragment
        }
    }
}
