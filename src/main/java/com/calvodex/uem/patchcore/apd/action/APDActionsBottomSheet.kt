/*
 * Shows a bottom sheet that lists the actions allowed for one task, chosen from that task's status
 * string. The task id, name and status travel through the fragment arguments set by newInstance
 * and are read back in onCreateView, which must run before any click is handled. A click either
 * shows the demo-mode notice or asks APDActionHandler for an action dialog, which reports back
 * through an ActionStatusListener. Success invokes actionCompletionCallback and closes the sheet,
 * while failure shows an error snackbar on the sheet.
 */
package com.calvodex.uem.patchcore.apd.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.actions.APDActionHelper
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.CommonActionsListBSAdapter
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.databinding.FragmentCommonActionBottomSheetBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.calvodex.uem.uisdk.tablet.TabletUtils

class APDActionsBottomSheet : AlertDialogFragment() {

    private lateinit var binding: FragmentCommonActionBottomSheetBinding
    private lateinit var adapter: CommonActionsListBSAdapter
    /**
     * These lateinit fields are assigned only in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskId: String
    private lateinit var taskName: String
    private lateinit var taskStatus: String
    /**
     * Set by the caller and invoked only with true, after a successful action while the fragment
     * is attached; failures never call it.
     */
    var actionCompletionCallback: ((Boolean) -> Unit)? = null

    companion object {
        private const val TASK_ID = "TaskId"
        private const val TASK_NAME = "TaskName"
        private const val TASK_STATUS = "TaskStatus"
        /**
         * Values go into the arguments Bundle rather than fields so they are still available when
         * the system recreates the fragment.
         */
        fun newInstance(
            taskId: String,
            taskName: String,
            taskStatus: String
        ): APDActionsBottomSheet {
            val bundle = Bundle()
            bundle.putString(TASK_ID, taskId)
            bundle.putString(TASK_NAME, taskName)
            bundle.putString(TASK_STATUS, taskStatus)
            val fragment = APDActionsBottomSheet()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonActionBottomSheetBinding.inflate(layoutInflater, container, false)
        binding.actionsTitleTv.text = requireContext().getString(R.string.ui_sdk_common_actions)
        // Tablets get rounded dialog corners, while phones show the drag-indicator bar instead.
        if (TabletUtils.isTablet(resources)) {
            AlertDialogUtils.roundedCorner(this)
        } else {
            binding.bottomSheetController.apply {
                setBackgroundResource(com.calvodex.uem.uisdk.R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        }
        // Missing arguments become empty strings; if the status maps to no APDStatus, the actions
        // for YET_TO_DEPLOY are offered.
        taskId = arguments?.getString(TASK_ID) ?: ""
        taskName = arguments?.getString(TASK_NAME) ?: ""
        taskStatus = arguments?.getString(TASK_STATUS) ?: ""
        val actionsList =
            APDActionHelper.getAvailableActions(APDStatus.setAPDStatusByStatus(taskStatus)                    ?: APDStatus.YET_TO_DEPLOY)

        // The clicked position indexes actionsList directly, which holds only because adapter.list
        // below is mapped from the same list in the same order.
        adapter = CommonActionsListBSAdapter(object : OnClickAction {
            override fun onClicked(position: Int) {
                // In demo mode no real action runs; the demo handler is invoked only when the user
                // accepts the notice (it is true).
                if (PatchCoreBuilder.isDemo) {
                    UiUtils.showCommonActionNotApplicableInDemo(requireContext()) {
                        if (it) {
                            PatchCoreBuilder.handleActionsInDemoMode?.invoke()
                        }
                    }
                } else {
                    handleActionClick(actionsList[position], position)
                }
            }
        })
        binding.recyclerView.adapter = adapter

        adapter.list = actionsList.map {
            ActionsListItemDetails(
                id = it.actionItemId,
                itemDetails = ListItemDetails(
                    primaryText = getLocalString(it.actionDisplayName),
                    icon = it.actionListIcon()
                ),
            )
        }

        // The empty view stays hidden even when actionsList is empty.
        binding.emptyViewActions.root.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        return binding.root
    }

    private fun handleActionClick(action: APDSupportedActions, position: Int) {
        // The dialog acts on a one-element id list holding just this task.
        val dialog = APDActionHandler.getInstance(requireActivity(), lifecycleScope)
            .getDailogForAction(
                action,
                listOf(taskId),
                taskName,
                object : ActionStatusListener {
                    override fun onActionInitiated(
                        action: ActionsInterface,
                        itemPosition: Int,
                        proceedForAction: (Boolean) -> Unit
                    ) {
                        // Proceeds at once with true, so the dialog's own flow is the only
                        // confirmation step.
                        proceedForAction.invoke(true)
                    }

                    override fun onActionSuccess(action: ActionsInterface, response: String?) {
                        handleSuccessResponse(action as APDSupportedActions)
                        // The sheet is dismissed only after the completion callback has been
                        // invoked.
                        dismiss()
                    }

                    // The sheet is not dismissed on failure, so the error snackbar appears on it
                    // and the user can pick another action.
                    override fun onActionFailed(action: ActionsInterface, errorHandler: ErrorModel?) {
                        handleFailureResponse(
                            action as APDSupportedActions,
                            errorHandler?.serverError?.actualError
                        )
                    }

                }
            )
        dialog.show(parentFragmentManager, "APDActionDialog")
    }

    private fun handleSuccessResponse(action: APDSupportedActions) {
        checkIfFragmentAttached {
            actionCompletionCallback?.invoke(true)
        }
    }

    private fun handleFailureResponse(action: APDSupportedActions, errorMsg: String?) {
        checkIfFragmentAttached {
            // Prefers the server's error text; otherwise it uses the action's localized failure
            // message with the task name as its argument.
            val message =
                errorMsg
                    ?: getLocalString(action.actionFailureMsg, listOf(taskName))
            showMessage(message, SnackBarType.ERROR)
        }
    }

    private fun showMessage(message: String, type: SnackBarType) {
        checkIfFragmentAttached {
            SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                binding.root,
                message,
                type
            )
        }
    }

    /**
     * Callbacks can arrive after the sheet has been removed, and requireContext throws when the
     * fragment is detached, so the operation runs only while it is attached.
     */
    private fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }

}
