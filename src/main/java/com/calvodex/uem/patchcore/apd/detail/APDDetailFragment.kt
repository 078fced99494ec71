/*
 * Shows the detail screen for one APD task, whose id, name and status arrive as navigation
 * arguments. onCreateView sets the toolbar title through the tablet activity config, if one is
 * set, and hosts a Compose screen keyed by the task id. On phones, onViewCreated adds an options
 * menu whose suspend, resume and delete items depend on write permission and task status. Choosing
 * an item either shows the demo-mode notice or asks APDActionHandler for a dialog for that action
 * on this single task. A success flags the activity-scoped ConfigViewModel to refresh the APD
 * list.
 */
package com.calvodex.uem.patchcore.apd.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.calvodex.uem.framework.actions.ActionStatusListener
import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.apd.action.APDActionHandler
import com.calvodex.uem.patchcore.config.ConfigViewModel
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class APDDetailFragment : Fragment() {

    /**
     * Parsed lazily from the fragment arguments on first access, so it must not be read before the
     * arguments are set.
     */
    private val args: APDDetailFragmentArgs by navArgs()
    /**
     * A getter rather than a stored copy, so each read goes through args; the menu code compares
     * it with EXPIRED and SUSPENDED.
     */
    private val taskStatus get() = args.taskStatus

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Null-safe call: when no tablet activity config is set, setting the title is skipped
        // without error.
        PatchCoreBuilder.tabletActivityConfig?.setDetailToolBarText(null, args.taskName)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the screen is
            // torn down when the view is destroyed, such as on the back stack, and not only when
            // the fragment itself goes away.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                APDDetailScreen(taskId = args.taskId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tablets get no options menu from this fragment; the whole menu block runs only on
        // phones.
        if (!TabletUtils.isTablet(resources)) {
            // Passing viewLifecycleOwner below removes this provider when the view is destroyed,
            // so re-creating the view does not stack duplicate providers.
            requireActivity().addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Drops items other providers may have added before this screen's menu is
                    // inflated.
                    menu.clear()
                    menuInflater.inflate(R.menu.apd_detail_menu, menu)
                    // Example: with write permission and status SUSPENDED, delete and resume are
                    // made visible; with EXPIRED only delete; without permission none of the three
                    // is made visible here.
                    if (PatchCoreBuilder.hasPatchWritePermission()) {
                        menu.findItem(R.id.delete_btn).isVisible = true
                        // APD that are already expired cannot be suspended nor resumed.
                        if (taskStatus != APDStatus.EXPIRED) {
                            if (taskStatus == APDStatus.SUSPENDED) {
                                menu.findItem(R.id.resume_btn).isVisible = true
                            } else {
                                menu.findItem(R.id.suspend_btn).isVisible = true
                            }
                        }
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // In demo mode every item, including unknown ones, leads to the notice and
                    // returns true; the demo callback runs only when the notice reports true.
                    if (PatchCoreBuilder.isDemo) {
                        UiUtils.showCommonActionNotApplicableInDemo(requireContext()) {
                            if (it) {
                                PatchCoreBuilder.handleActionsInDemoMode?.invoke()
                            }
                        }
                    } else {
                        // The handler gets the view lifecycle's scope, so work it launches there
                        // ends with the view.
                        val apdActionHandler = APDActionHandler.getInstance(requireActivity(), viewLifecycleOwner.lifecycleScope)
                        // Ids other than the three return false from the whole method, so another
                        // provider can handle them.
                        val action = when (menuItem.itemId) {
                            R.id.suspend_btn -> APDSupportedActions.SUSPEND
                            R.id.resume_btn -> APDSupportedActions.RESUME
                            R.id.delete_btn -> APDSupportedActions.DELETE
                            else -> return false
                        }
                        // The handler takes a list of ids; here it always holds exactly one.
                        val tasks = listOf(args.taskId)
                        apdActionHandler.getDailogForAction(
                            action = action,
                            taskIds = tasks,
                            taskName = args.taskName,
                            actionStatusListener = object : ActionStatusListener {
                                override fun onActionInitiated(
                                    action: ActionsInterface,
                                    itemPosition: Int,
                                    proceedForAction: (Boolean) -> Unit
                                ) {
                                    // Proceeds at once; this screen adds no further check before
                                    // the action runs.
                                    proceedForAction(true)
                                }

                                override fun onActionSuccess(
                                    action: ActionsInterface,
                                    response: String?
                                ) {
                                    // The cast relies on the handler reporting back an
                                    // APDSupportedActions value.
                                    handleSuccessResponse(action as APDSupportedActions)
                                }

                                override fun onActionFailed(
                                    action: ActionsInterface,
                                    errorHandler: ErrorModel?
                                ) {
                                    // The message falls back to an empty string when the error,
                                    // its server error or its actual error is null.
                                    handleFailureResponse(
                                        action as APDSupportedActions,
                                        errorHandler?.serverError?.actualError.orEmpty()
                                    )
                                }
                            }).show(parentFragmentManager, "APDActionDialog")
                    }
                    return true
                }
            }, viewLifecycleOwner)
        }

    }

    private fun handleSuccessResponse(action: APDSupportedActions) {
        // The result can arrive after the fragment is detached, so the context is checked before
        // use. The task list reloads when it is shown again.
        if (isAdded) {
            val context = context ?: return
            // The ViewModel is scoped to the activity, so any fragment of the same activity that
            // watches refreshAPDList sees this flag.
            ViewModelProvider(requireActivity())[ConfigViewModel::class.java].refreshAPDList.value = true
        }
    }

    private fun handleFailureResponse(action: APDSupportedActions, errorMsg: String) {
        if (isAdded) {
            val context = context ?: return
        }
    }
}
