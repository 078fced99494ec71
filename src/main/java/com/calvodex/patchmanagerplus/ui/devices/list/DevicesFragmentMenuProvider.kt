/*
 * Builds the app bar menu of the device list and carries out its items. onCreateMenu inflates one
 * menu resource and switches items on by selection mode, user modules and the view chosen in the
 * fragment's view model. It also routes debounced, non-empty search text into that view's query
 * field. onMenuItemSelected turns the fragment's per-view selection sets into resource id lists
 * and asks ActionHandler for a dialog, or navigates to the filter or patch deployment screen. On a
 * demo server, device actions, scans and deployment give a demo notice with optional signup
 * instead. The provider's only own mutable state is the search flag.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPFragment
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils.navigateSafely
import com.calvodex.uem.uisdk.security.SecurityUiHelper

/**
 * showAllActions selects between two menus. When true, search and filter are hidden and permitted
 * actions are shown; when false, search and filter are shown. A null permissionList leaves every
 * module-gated action hidden, because those checks run only inside permissionList?.let. All
 * per-view state is read from devicesFragment and its view models at call time, never copied here.
 */
class DevicesFragmentMenuProvider(
    private val showAllActions: Boolean,
    private val permissionList: List<UserPermission.Module>?,
    private val devicesFragment: DevicesFragment
) : MenuProvider {

    /**
     * Set to true each time a non-empty query is dispatched from the search box; nothing in this
     * class sets it back to false. It is public, and the provider itself is handed to the expand
     * listener below, so that listener can reach it.
     */
    var isSearchTriggered: Boolean = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first keeps a repeated onCreateMenu call from adding a second copy of every
        // item on top of the ones already in the menu.
        menu.clear()

        // Below, action items are only ever switched on, never off, so any item not enabled here
        // keeps whatever visibility the inflated resource gives it.
        menuInflater.inflate(R.menu.list_appbar_menu_with_device_actions, menu)

        if (showAllActions) {
            menu.findItem(R.id.search_btn).isVisible = false
            menu.findItem(R.id.filter_btn).isVisible = false

            permissionList?.let {
                // Agent uninstall and removal need the SOM module and are offered only in the
                // all-systems view.
                if (it.contains(UserPermission.Module.SOM) && (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS)) {
                    menu.findItem(R.id.uninstall_agent).isVisible = true
                    menu.findItem(R.id.remove_agent).isVisible = true
                }

                // Restart is offered in both the all-systems and reboot-pending views, while
                // shutdown, hibernate, lock, standby and wol need the all-systems view. For
                // example, a TOOLS_PM user in the reboot-pending view sees restart alone.
                if (it.contains(UserPermission.Module.TOOLS_PM) && (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS || devicesFragment.devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS)) {
                    menu.findItem(R.id.restart_device).isVisible = true

                    if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) {
                        menu.findItem(R.id.shutdown_device).isVisible = true
                        menu.findItem(R.id.hibernate_device).isVisible = true
                        menu.findItem(R.id.lock_device).isVisible = true
                        menu.findItem(R.id.standby_device).isVisible = true
                        menu.findItem(R.id.wol_device).isVisible = true
                    }
                }

                // Scan and deploy items need PATCH_MGMT and appear only in the all-systems and
                // scan views.
                if (it.contains(UserPermission.Module.PATCH_MGMT) && (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS || devicesFragment.devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS)) {
                    menu.findItem(R.id.scan_all).isVisible = true
                    menu.findItem(R.id.scan_selected).isVisible = true
                    menu.findItem(R.id.deploy_patch).isVisible =true
                }
            }

        } else {
            menu.findItem(R.id.search_btn).isVisible = true
            menu.findItem(R.id.filter_btn).isVisible = true
        }

        // Approval items depend only on the current view, not on showAllActions or the permission
        // list, so they appear in both menus of the approval view.
        if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS) {
            menu.findItem(R.id.approve_agent).isVisible = true
            menu.findItem(R.id.not_approve_agent).isVisible = true
        }

        // The OTP item needs SOM write permission, the helper's show flag, a restrict type equal
        // to 1, a non-demo server and showAllActions being false. It therefore never appears in
        // the action menu, and the click handler below does not repeat the demo check.
        if (UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.SOM) && AgentUninstallOTPHelper.toShowAgentUninstallOTP && AgentUninstallOTPHelper.getAgentUninstallRestrictType() == 1 && !DataVault.isDemoServer() && !showAllActions) {
            menu.findItem(R.id.agent_uninstall_otp).isVisible = true
        }

        // The fragment's searchView is reassigned on every menu creation, so after this line it
        // points at the action view of the menu just inflated rather than an earlier one.
        devicesFragment.searchView = menu.findItem(R.id.search_btn).actionView as SearchView
        // The inner text field is looked up by the AppCompat id so the hint can be set directly on
        // it.
        val etSearch = devicesFragment.searchView?.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        etSearch.hint = devicesFragment.getString(R.string.device_list_search_hint)

        // The expand listener is given this provider as well as the fragment, which lets it reach
        // the provider's public state such as isSearchTriggered.
        menu.findItem(R.id.search_btn)
            .setOnActionExpandListener(SearchActionExpandListener(this, devicesFragment))

        // Text changes pass through DebouncingQueryTextListener, built with the fragment's
        // lifecycle, before the lambda below runs, so rapid typing is not forwarded keystroke by
        // keystroke.
        devicesFragment.searchView?.setOnQueryTextListener(
            DebouncingQueryTextListener(devicesFragment.lifecycle) { newSearchString ->
                if (newSearchString != null && newSearchString.isNotEmpty()) {
                    isSearchTriggered = true
                    devicesFragment.makeRecyclerViewVisible(false)
                    // Each view has its own query field, so a query typed in one view does not
                    // change another's. For example, "abc" typed in the scan view lands only in
                    // searchQueryForScanView. Any view other than the three named ones, including
                    // reboot-pending, writes to the reboot query.
                    when (devicesFragment.devicesViewModel.currentSelectedView) {
                        DevicesView.ALL_SYSTEMS -> {
                            devicesFragment.devicesViewModel.searchQuery.value = newSearchString
                        }
                        DevicesView.SCAN_SYSTEMS -> {
                            devicesFragment.devicesViewModel.searchQueryForScanView.value =
                                newSearchString
                        }
                        DevicesView.APPROVAL_SYSTEMS -> {
                            devicesFragment.devicesViewModel.searchQueryForDevicesApprovalView.value =
                                newSearchString
                        }
                        else -> {
                            devicesFragment.devicesViewModel.searchQueryForRebootView.value =
                                newSearchString
                        }
                    }
                }
            })
    }

    /**
     * Each branch shows a dialog, navigates, or does nothing. Selection-based actions end early
     * with an empty-selection dialog when the current view's set is empty. They also end quietly
     * when ActionHandler gives back no dialog.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.filter_btn -> {

                // With no filter stored yet, a default DeviceFilters is passed. The options sent
                // along come from the current view's deviceFilterOptions, so each view opens the
                // filter screen with its own choices.
                val currentDeviceFilter = devicesFragment.devicesViewModel.deviceFilter ?: DeviceFilters()

                devicesFragment.findNavController().navigateSafely(
                    DevicesFragmentDirections.actionNavigationDevicesToDeviceFilterFragment(
                        currentDeviceFilter,
                        devicesFragment.devicesViewModel.currentSelectedView.deviceFilterOptions
                    )
                )

            }
            R.id.agent_uninstall_otp ->{
                // The user must pass device authentication before the OTP fragment is shown. The
                // App Lock state and a launcher for its settings are handed in. On success, a
                // tracking event is sent before the fragment is shown. On failure, an error is
                // shown on the fragment's root view and logged, and nothing else changes.
                AuthManager.authenticateUser(devicesFragment.requireActivity(),
                    LocalPersistenceService.getInstance(),
                    DataVault.isDemoServer(),
                    true,
                    AppLocker.isAppLockConfigured(),
                    openAppLockActivity = {
                        AppLocker.startAppLockSettingsActivity(devicesFragment.requireActivity())
                    },
                    onAuthSuccess = {
                        TrackingService.addEvent(
                            "som_computers",
                            "agent_uninstall_otp_fetch_init"
                        )
                        UiUtils.verifiedShow(AgentUninstallOTPFragment(), devicesFragment.parentFragmentManager, "DevicesFragment")
                    },
                    onAuthFailure = { authErrorHandler ->
                        SecurityUiHelper.handleAuthError(authErrorHandler.errorMsg, devicesFragment.binding.root)
                        LogMaster.error(
                            "Settings-AgentUninstallOTP",
                            "Device Lock Authentication failed for Agent Uninstall OTP"
                        )
                    }
                )
            }
            // All these items share one path. The fragment maps the item id to an action, and the
            // ids sent with it come from the selection set of the current view.
            R.id.wol_device, R.id.restart_device, R.id.lock_device, R.id.hibernate_device, R.id.standby_device, R.id.shutdown_device, R.id.uninstall_agent, R.id.remove_agent, R.id.approve_agent, R.id.not_approve_agent -> {
                if (!DataVault.isDemoServer()) {
                    // A null action skips the whole dialog block below, with no message shown.
                    val action = devicesFragment.getActionForID(menuItem.itemId)
                    // Ids come from each view's own set and field. In the all-systems view,
                    // patch-read users use resourceSet and others use somResourcesSet, whose null
                    // ids are dropped; a set of three with one missing id yields a list of two.
                    // Approval ids are converted to strings.
                    val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                        DevicesView.ALL_SYSTEMS -> {
                            if (devicesFragment.isPatchReadUser()) devicesFragment.resourceSet.map { resource -> resource.resourceID } else devicesFragment.somResourcesSet.mapNotNull { resource -> resource.resourceId }
                        }
                        DevicesView.SCAN_SYSTEMS -> devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                        DevicesView.REBOOT_PENDING_SYSTEMS -> devicesFragment.rebootPendingSystemSet.map { resource -> resource.ResourceID }
                        else -> devicesFragment.approvalPendingResourceSet.map { resource -> resource.resourceId.toString() }
                    }
                    action?.let {
                        // Every view repeats the same two guards. An empty selection set shows the
                        // empty-selection dialog and ends handling, and a null dialog from
                        // ActionHandler ends it too. A view that none of the branches names
                        // returns without showing anything.
                        val actionDialog = if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) {
                            if (devicesFragment.isPatchReadUser()) {
                                if (devicesFragment.resourceSet.isEmpty()) {
                                    // The emptiness check uses the same set the ids were mapped
                                    // from for this kind of user.
                                    ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                    return true
                                }
                                ActionHandler.getInstance(
                                    devicesFragment.requireActivity(),
                                    devicesFragment.lifecycleScope
                                )
                                    .getDialogForAction(it, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                    ?: return true
                            } else {
                                if (devicesFragment.somResourcesSet.isEmpty()) {
                                    ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                    return true
                                }
                                ActionHandler.getInstance(
                                    devicesFragment.requireActivity(),
                                    devicesFragment.lifecycleScope
                                )
                                    .getDialogForAction(it, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                    ?: return true
                            }
                        } else if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS) {
                            if (devicesFragment.rebootPendingSystemSet.isEmpty()) {
                                ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                return true
                            }
                            ActionHandler.getInstance(
                                devicesFragment.requireActivity(),
                                devicesFragment.lifecycleScope
                            )
                                .getDialogForAction(it, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                ?: return true
                        } else if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS) {
                            if (devicesFragment.scanDevicesResourceSet.isEmpty()) {
                                ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                return true
                            }
                            ActionHandler.getInstance(
                                devicesFragment.requireActivity(),
                                devicesFragment.lifecycleScope
                            )
                                .getDialogForAction(it, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                ?: return true
                        } else if(devicesFragment.devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS) {
                            if (devicesFragment.approvalPendingResourceSet.isEmpty()) {
                                ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                return true
                            }
                            ActionHandler.getInstance(devicesFragment.requireActivity(),devicesFragment.lifecycleScope)
                                .getDialogForAction(it, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList)) ?: return true
                        }else {
                            return true
                        }

                        // Reached only with a non-null dialog, since every branch above returns
                        // early otherwise. The dialog is shown on the parent fragment manager
                        // without a tag.
                        actionDialog.show(devicesFragment.parentFragmentManager, null)

                    }
                } else {
                    // In demo mode the selections are cleared and the action menu hidden before
                    // the notice appears. The within-demo signup flag is set, and the signup
                    // dialog opened, only when the user opts to sign up from the notice.
                    devicesFragment.clearAllSelections()
                    devicesFragment.hideMenuOptions()
                    DemoHandler.showActionNotApplicableInDemo(devicesFragment.requireContext()){ setSignUpDemo ->
                        if (setSignUpDemo) {
                            DemoHandler.isSignUpWithinDemo = true
                            SignupFragment().show(
                                devicesFragment.parentFragmentManager,
                                "SignupFragmentDialog"
                            )
                        }
                    }
                }
            }
            // Scanning all devices needs no selection. An empty id list is sent, no
            // empty-selection check runs, and a null dialog simply means nothing is shown.
            R.id.scan_all -> {
                if (!DataVault.isDemoServer()) {
                    val actionDialog = ActionHandler.getInstance(
                        devicesFragment.requireActivity(),
                        devicesFragment.lifecycleScope
                    )
                        .getDialogForAction(
                            SupportedAction.PATCH_SCAN_ALL,
                            ArrayList(),
                            "",
                            devicesFragment.handleActionResponse(ArrayList())
                        )

                    actionDialog?.show(devicesFragment.parentFragmentManager, null)
                } else {
                    // Same demo handling as for device actions: selections are dropped and the
                    // menu hidden even though this action used no selection.
                    devicesFragment.clearAllSelections()
                    devicesFragment.hideMenuOptions()
                    DemoHandler.showActionNotApplicableInDemo(devicesFragment.requireContext()){ setSignUpDemo ->
                        if (setSignUpDemo) {
                            DemoHandler.isSignUpWithinDemo = true
                            SignupFragment().show(
                                devicesFragment.parentFragmentManager,
                                "SignupFragmentDialog"
                            )
                        }
                    }
                }
            }
            // Scanning selected devices sends the same PATCH_SCAN_ALL action as scan_all, but with
            // the ids of the current view's selection, after the same empty-set and null-dialog
            // guards.
            R.id.scan_selected -> {
                if (!DataVault.isDemoServer()) {
                    val actionDialog = if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) {
                        if (devicesFragment.isPatchReadUser()) {
                            if (devicesFragment.resourceSet.isEmpty()) {
                                ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                return true
                            }
                            // Within this branch the view is always all-systems, so the when
                            // always takes its first arm and the ids come from resourceSet.
                            val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                                DevicesView.ALL_SYSTEMS -> {
                                    devicesFragment.resourceSet.map { it.resourceID }
                                }
                                else -> {
                                    devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                                }
                            }
                            ActionHandler.getInstance(
                                devicesFragment.requireActivity(),
                                devicesFragment.lifecycleScope
                            )
                                .getDialogForAction(SupportedAction.PATCH_SCAN_ALL, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                ?: return true
                        } else {
                            if (devicesFragment.somResourcesSet.isEmpty()) {
                                ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                                return true
                            }
                            // Here too the view is all-systems, so the ids come from
                            // somResourcesSet, with null ids dropped as for device actions.
                            val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                                DevicesView.ALL_SYSTEMS -> {
                                    devicesFragment.somResourcesSet.mapNotNull { resource -> resource.resourceId }
                                }
                                else -> {
                                    devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                                }
                            }
                            ActionHandler.getInstance(
                                devicesFragment.requireActivity(),
                                devicesFragment.lifecycleScope
                            )
                                .getDialogForAction(SupportedAction.PATCH_SCAN_ALL, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                                ?: return true
                        }
                    } else if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.REBOOT_PENDING_SYSTEMS) {
                        if (devicesFragment.rebootPendingSystemSet.isEmpty()) {
                            ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                            return true
                        }
                        val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                            DevicesView.ALL_SYSTEMS -> {
                                devicesFragment.resourceSet.map { it.resourceID }
                            }
                            else -> {
                                devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                            }
                        }
                        ActionHandler.getInstance(
                            devicesFragment.requireActivity(),
                            devicesFragment.lifecycleScope
                        )
                            .getDialogForAction(SupportedAction.PATCH_SCAN_ALL, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                            ?: return true
                    } else if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.SCAN_SYSTEMS) {
                        if (devicesFragment.scanDevicesResourceSet.isEmpty()) {
                            ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                            return true
                        }
                        // Here the view is always the scan view, so the when always takes its else
                        // arm and the ids come from scanDevicesResourceSet.
                        val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                            DevicesView.ALL_SYSTEMS -> {
                                devicesFragment.resourceSet.map { it.resourceID }
                            }
                            else -> {
                                devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                            }
                        }
                        ActionHandler.getInstance(
                            devicesFragment.requireActivity(),
                            devicesFragment.lifecycleScope
                        )
                            .getDialogForAction(SupportedAction.PATCH_SCAN_ALL, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                            ?: return true
                    } else if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.APPROVAL_SYSTEMS) {
                        if (devicesFragment.approvalPendingResourceSet.isEmpty()) {
                            ActionHelper.buildEmptySelectionDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                            return true
                        }
                        val resourceIdList = when (devicesFragment.devicesViewModel.currentSelectedView) {
                            DevicesView.ALL_SYSTEMS -> {
                                devicesFragment.resourceSet.map { it.resourceID }
                            }
                            else -> {
                                devicesFragment.scanDevicesResourceSet.map { it.ResourceID }
                            }
                        }
                        ActionHandler.getInstance(
                            devicesFragment.requireActivity(),
                            devicesFragment.lifecycleScope
                        )
                            .getDialogForAction(SupportedAction.PATCH_SCAN_ALL, resourceIdList, "", devicesFragment.handleActionResponse(resourceIdList))
                            ?: return true
                    } else {
                        return true
                    }

                    // Reached only when a branch above produced a non-null dialog; every other
                    // path has already returned true.
                    actionDialog.show(devicesFragment.parentFragmentManager, null)

                } else {
                    devicesFragment.clearAllSelections()
                    devicesFragment.hideMenuOptions()
                    DemoHandler.showActionNotApplicableInDemo(devicesFragment.requireContext()){ setSignUpDemo ->
                        if (setSignUpDemo) {
                            DemoHandler.isSignUpWithinDemo = true
                            SignupFragment().show(
                                devicesFragment.parentFragmentManager,
                                "SignupFragmentDialog"
                            )
                        }
                    }
                }
            }
            R.id.deploy_patch -> {
                if(!DataVault.isDemoServer()) {
                    // The platform check runs on the selection set of the current view. When it
                    // fails, nothing is navigated to and the selections are kept so the user can
                    // change them.
                    val samePlatform = if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) {
                        ActionHelper.ensureSamePlatformForPatch(devicesFragment.resourceSet)
                    } else {
                        // Outside the all-systems view, the check counts distinct platforms in the
                        // scan set. Two devices of one platform give 1 and pass, and mixed
                        // platforms give 2 and fail. An empty set gives 0 and also fails, so the
                        // mismatch dialog appears instead of the first-entry read further down.
                        devicesFragment.scanDevicesResourceSet.map { it.platformType }.distinct().size == 1
                    }
                    if (samePlatform) {
                        TrackingService.addEvent(
                            "Install_Missing_Patches",
                            "Deploy_Missing_Patches_Clicked"
                        )
                        // Navigation is issued before the device list and platform are stored on
                        // the deployment view model. The selection sets are cleared only after
                        // both values have been read from them.
                        devicesFragment.findNavController().navigateSafely(
                            DevicesFragmentDirections.actionNavigationDevicesToDeployPatchFragment(
                                "Device"
                            )
                        )
                        // The first element of the pair is false. The second lists every selected
                        // device of the current view, read from resourceSet or
                        // scanDevicesResourceSet.
                        devicesFragment.deployPatchViewModel.devicesList.value = Pair(
                            false, when (devicesFragment.devicesViewModel.currentSelectedView) {
                                DevicesView.ALL_SYSTEMS -> {
                                    devicesFragment.resourceSet.map {
                                        // Each selected device becomes one ListItemModel with its
                                        // id, name, a secondary text, a background chosen from its
                                        // live status and an icon chosen from its platform type.
                                        ListItemModel(
                                            it.resourceID,
                                            it.computerName,
                                            DeviceListUtil.getSecondaryTextFromResponse(it),
                                            DeviceListUtil.getBackgroundImg(it.compLiveStatus),
                                            UIUtil.getSystemIconBasedOnPlatform(it.platformType),
                                        )
                                    }.toMutableList()
                                }
                                else -> {
                                    // Scan entries supply the same five values from their own
                                    // field names: ResourceID, ComputerName and liveStatus.
                                    devicesFragment.scanDevicesResourceSet.map {
                                        ListItemModel(
                                            it.ResourceID,
                                            it.ComputerName,
                                            DeviceListUtil.getSecondaryTextFromResponse(it),
                                            DeviceListUtil.getBackgroundImg(it.liveStatus),
                                            UIUtil.getSystemIconBasedOnPlatform(it.platformType),
                                        )
                                    }.toMutableList()
                                }
                            }
                        )
                        // The platform is read from the first entry of the current view's set, so
                        // this relies on the platform check having confirmed that every selected
                        // device shares one platform; any entry would give the same value.
                        devicesFragment.deployPatchViewModel.platformChosen =
                            if (devicesFragment.devicesViewModel.currentSelectedView == DevicesView.ALL_SYSTEMS) devicesFragment.resourceSet.toMutableList()[0].platformType else devicesFragment.scanDevicesResourceSet.toMutableList()[0].platformType
                        // Clearing must follow the two reads above, because emptied sets would
                        // leave the deployment list empty and make the first-entry index fail. The
                        // list already handed over is a new list built by map, so this clear does
                        // not empty it. Both sets are cleared whichever view was active.
                        devicesFragment.resourceSet.clear()
                        devicesFragment.scanDevicesResourceSet.clear()
                    }else {
                        // The mismatch dialog is the only outcome of a failed check. No tracking
                        // event is sent, no navigation happens and nothing is stored on the
                        // deployment view model.
                        ActionHelper.buildPlatformMismatchDialog(devicesFragment.requireActivity(), ActionHelper.ActionType.DEVICE)
                    }
                }else{
                    devicesFragment.clearAllSelections()
                    devicesFragment.hideMenuOptions()
                    DemoHandler.showActionNotApplicableInDemo(devicesFragment.requireContext()){ setSignUpDemo ->
                        if (setSignUpDemo) {
                            DemoHandler.isSignUpWithinDemo = true
                            SignupFragment().show(
                                devicesFragment.parentFragmentManager,
                                "SignupFragmentDialog"
                            )
                        }
                    }
                }
            }
        }
        // Returning true for every id, including ones no branch matches such as the search item,
        // tells the menu host that the selection was handled.
        return true
    }
}
