package com.calvodex.patchmanagerplus.ui.patches.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser.checkIfErrorObjectIsAvailable
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder.buildSnackBar
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.FragmentActionBottomSheetBinding
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.patches.list.PatchesViewModel
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.CommonActionsListBSAdapter
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Bottom sheet with the actions allowed on one patch: deploy (when devices miss it), approve,
 * unapprove, decline and download, as the user's permissions and the approval setting allow.
 */
class PatchActionBSFragment : AlertDialogFragment() {

    /**
     * Nullable because the view is gone after onDestroyView while action callbacks may still
     * arrive; they read it with ?. and then show nothing.
     */
    private var _binding: FragmentActionBottomSheetBinding? = null
    private lateinit var adapter: CommonActionsListBSAdapter
    private val patchesViewModel: PatchesViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActionBottomSheetBinding.inflate(inflater, container, false)
        _binding = binding
        binding.actionsTitleTv.text = getString(R.string.ui_sdk_common_actions)

        val args = requireArguments()
        // A missing id or name becomes an empty string instead of failing the screen.
        val patchId = args.getString(PATCH_ID) ?: ""
        val patchName = args.getString(PATCH_NAME) ?: ""
        // A Bundle cannot hold a null Boolean, so a missing key stands for null; newInstance only
        // writes the key when the value is non-null.
        val manualApproval = if (args.containsKey(MANUAL_APPROVAL)) args.getBoolean(MANUAL_APPROVAL) else null
        // A missing API version falls back to DC_API, and a missing platform reads as -1, the
        // value newInstance writes for a null platform.
        val actions = ActionHelper.getPatchActions(
            manualApproval,
            args.getString(API_VERSION) ?: APIVersion.DC_API.name,
            args.getString(APPROVAL_STATUS_ID) ?: "",
            args.getBoolean(IS_MISSING_PRESENT),
            OSPlatformType.setOSPlatformTypeByID(args.getInt(PLATFORM_ID, -1))
        )

        adapter = CommonActionsListBSAdapter(object : OnClickAction {
            override fun onClicked(position: Int) {
                // Positions match because the adapter list below is mapped from the same actions
                // list in the same order.
                val action = actions[position]
                // On the demo server no action runs, not even deploy; the user is offered sign-up
                // instead.
                if (DataVault.isDemoServer()) {
                    DemoHandler.showActionNotApplicableInDemo(requireContext()) { signUp ->
                        if (signUp) {
                            DemoHandler.isSignUpWithinDemo = true
                            SignupFragment().show(parentFragmentManager, "SignupFragmentDialog")
                        }
                    }
                    return
                }
                // Deploy is not run from here: the flag is set on the activity-scoped
                // PatchesViewModel for its observer, and the sheet closes.
                if (action == SupportedAction.DEPLOY_PATCH) {
                    patchesViewModel.isDeployMissingPatchChosen.value = true
                    dismiss()
                    return
                }
                // getDialogForAction may return null, and then nothing is shown.
                ActionHandler.getInstance(requireActivity(), lifecycleScope).getDialogForAction(
                    action, listOf(patchId), patchName, object : ActionStatusListener {
                        override fun onActionInitiated(action: SupportedAction) {
                            ActionMonitor.monitorInitiated(action, mutableListOf(patchId))
                        }

                        override fun onActionSuccess(action: SupportedAction, response: String) {
                            ActionMonitor.monitorSuccess(action, mutableListOf(patchId))
                            // The sheet closes only on success; on failure it stays open so the
                            // snackbar has a view to attach to.
                            dismiss()
                        }

                        override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
                            ActionMonitor.monitorFailure(action, mutableListOf(patchId), errorModel.serverError.actualError)
                            // If the view was destroyed before the failure arrived, only the
                            // monitoring above happens.
                            _binding?.root?.let { root ->
                                val message = errorModel.serverError.actualError?.checkIfErrorObjectIsAvailable(root.context)
                                    ?: root.context.getString(action.actionInitFailureMsg, root.context.getString(action.actionName))
                                // The server's own error text wins; otherwise a generic failure
                                // message names the action.
                                root.buildSnackBar(message, SnackBarType.ERROR)
                            }
                        }
                    })?.show(parentFragmentManager, null)
            }
        })
        adapter.list = actions.map {
            ActionsListItemDetails(it.actionItemId, ListItemDetails(primaryText = getString(it.actionName), icon = it.actionListIcon))
        }
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val PATCH_ID = "PatchID"
        private const val PATCH_NAME = "PatchName"
        private const val PLATFORM_ID = "PlatformID"
        private const val APPROVAL_STATUS_ID = "ApprovalStatusID"
        private const val API_VERSION = "APIVersion"
        private const val IS_MISSING_PRESENT = "IsMissingPresent"
        private const val MANUAL_APPROVAL = "ManualApproval"

        fun newInstance(
            patchId: String,
            patchName: String,
            platform: OSPlatformType?,
            approvalStatusId: String?,
            apiVersion: APIVersion,
            isMissingPatchPresent: Boolean,
            manualPatchApproval: Boolean?
        ): PatchActionBSFragment = PatchActionBSFragment().apply {
            arguments = Bundle().apply {
                putString(PATCH_ID, patchId)
                putString(PATCH_NAME, patchName)
                // -1 marks "no platform", matching the default read back in onCreateView.
                putInt(PLATFORM_ID, platform?.platformID ?: -1)
                putString(APPROVAL_STATUS_ID, approvalStatusId)
                putString(API_VERSION, apiVersion.name)
                putBoolean(IS_MISSING_PRESENT, isMissingPatchPresent)
                // Omitted when null so the reader can tell "not set" from false.
                manualPatchApproval?.let { putBoolean(MANUAL_APPROVAL, it) }
            }
        }
    }
}
