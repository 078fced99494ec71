/*
 * Drives the patches list app bar in two modes. The choice depends on whether a permission list
 * was passed in. With no permission list, the search and filter buttons are visible. With a
 * permission list, they are hidden and the bulk patch actions are shown as the PATCH_MGMT
 * permission, the current view, the connection type and the manual approval setting allow. Search
 * text goes to one of two view model queries, depending on whether the supported patches view is
 * active. Each action click is first checked against the demo server, then checked for a valid
 * selection, and then either opens the deploy screen or an ActionHandler dialog.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.debounce.DebouncingQueryTextListener
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.uisdk.commonutils.UiUtils

/**
 * App bar of the patches list. Without a selection it offers search and filter; with a selection
 * (a non-null permission list) it offers the patch actions the user's modules allow.
 */
class PatchesMenuProvider(
    private val permissionList: List<UserPermission.Module>?,
    private val patchesFragment: PatchesFragment
) : MenuProvider {

    /**
     * Set only when a non-empty query has been sent. Collapsing the search then clears the query
     * only if a search actually ran, so a plain open and close does not reset the list.
     */
    private var isSearchTriggered = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        menuInflater.inflate(R.menu.list_appbar_menu_with_patch_actions, menu)
        val selecting = permissionList != null
        menu.findItem(R.id.search_btn).isVisible = !selecting
        menu.findItem(R.id.filter_btn).isVisible = !selecting
        // Without the PATCH_MGMT permission the action items keep their menu resource visibility.
        // Deploy appears only in the all-patches view, and download is hidden on a cloud
        // connection.
        if (permissionList?.contains(UserPermission.Module.PATCH_MGMT) == true) {
            val allPatches = patchesFragment.patchViewModel.currentPatchSelectionType == PatchesView.ALL_PATCHES
            menu.findItem(R.id.deploy_patch).isVisible = allPatches
            menu.findItem(R.id.download_patch).isVisible = !DataVault.isCloudConnection()
            menu.findItem(R.id.decline_patch).isVisible = true
            // Compared with true because the setting is nullable. A null value leaves approve and
            // unapprove at their resource defaults.
            if (ActionHelper.manualPatchApproval == true) {
                menu.findItem(R.id.approve_patch).isVisible = true
                menu.findItem(R.id.unapprove_patch).isVisible = true
            }
        }

        val searchView = menu.findItem(R.id.search_btn).actionView as SearchView
        patchesFragment.searchView = searchView
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).hint =
            patchesFragment.getString(R.string.patch_list_search_hint)
        menu.findItem(R.id.search_btn).setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (isSearchTriggered) {
                    isSearchTriggered = false
                    // The flag tells the view model which of the two queries to clear: the
                    // supported patches query or the applicable patches query.
                    patchesFragment.patchViewModel.clearSearchQuery(
                        patchesFragment.patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES
                    )
                }
                return true
            }
        })
        searchView.setOnQueryTextListener(DebouncingQueryTextListener(patchesFragment.lifecycle) { query ->
            if (!query.isNullOrEmpty()) {
                isSearchTriggered = true
                // The list is hidden before the query changes, so the old rows are not shown while
                // the new results load.
                patchesFragment.makeRecyclerViewVisible(false)
                if (patchesFragment.patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
                    patchesFragment.patchViewModel.searchQuerySupportedPatch.value = query
                } else {
                    patchesFragment.patchViewModel.searchQuery.value = query
                }
            }
        })
    }

    /**
     * Always returns true, even for items not handled here, so no other provider sees those
     * clicks.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.filter_btn -> UiUtils.navigateSafely(
                patchesFragment.findNavController(),
                PatchesFragmentDirections.actionNavigationPatchesToPatchFilterFragment(
                    patchesFragment.patchViewModel.currentPatchSelectionType.filterProvider,
                    patchesFragment.patchViewModel.patchFilter ?: PatchFilters()
                )
            )

            R.id.deploy_patch -> if (!showDemoNotice()) {
                val selected = patchesFragment.applicablePatchSet
                // The deploy screen takes a single platform. That is why the selection must share
                // one platform, and why the first item's platform stands for all of them.
                if (ActionHelper.ensureSamePlatform(selected)) {
                    TrackingService.addEvent("Install_Missing_Patches", "Deploy_Missing_Patches_Clicked")
                    UiUtils.navigateSafely(
                        patchesFragment.findNavController(),
                        PatchesFragmentDirections.actionNavigationPatchesToDeployPatchFragment("Patch")
                    )
                    // The list is copied into the activity's deploy view model before the
                    // selection set is cleared. The copy made by map survives the clear on the
                    // next lines. These items are not pre-checked, unlike the single-patch deploy
                    // from the detail screen.
                    patchesFragment.deployPatchViewModel.patchesList.value = Pair(false, selected.map {
                        ListItemModel(
                            it.PatchId, it.PatchDescription, PatchListUtil.getSecondaryTextFromResponse(it),
                            com.calvodex.uem.uisdk.R.drawable.common_background,
                            UIUtil.getIconBasedOnSeverityStatus(it.severityStatus)
                        )
                    }.toMutableList())
                    patchesFragment.deployPatchViewModel.platformChosen = selected.first().platformType
                    selected.clear()
                } else {
                    ActionHelper.buildPlatformMismatchDialog(patchesFragment.requireActivity(), ActionHelper.ActionType.PATCH)
                }
            }

            R.id.approve_patch, R.id.unapprove_patch, R.id.decline_patch, R.id.download_patch -> if (!showDemoNotice()) {
                // An id with no matching action is consumed silently.
                val action = patchesFragment.getActionForID(menuItem.itemId) ?: return true
                // The IDs come from the selection set of the active view: supported patches use
                // patchId and applicable patches use PatchId.
                val patchIds = if (patchesFragment.patchViewModel.currentPatchSelectionType == PatchesView.SUPPORTED_PATCHES) {
                    patchesFragment.supportedPatchSet.map { it.patchId }
                } else {
                    patchesFragment.applicablePatchSet.map { it.PatchId }
                }
                if (patchIds.isEmpty()) {
                    ActionHelper.buildEmptySelectionDialog(patchesFragment.requireActivity(), ActionHelper.ActionType.PATCH)
                    return true
                }
                // An empty description is passed because the action covers a batch of patches
                // rather than a single named one.
                ActionHandler.getInstance(patchesFragment.requireActivity(), patchesFragment.lifecycleScope)
                    .getDialogForAction(action, patchIds, "", patchesFragment.handleActionResponse())
                    ?.show(patchesFragment.parentFragmentManager, null)
            }
        }
        return true
    }

    /**
     * On the demo server actions are not run: the selection is dropped and the sign-up offer shown.
     */
    private fun showDemoNotice(): Boolean {
        // Returns true on the demo server so the caller skips the action. The selection and the
        // action items are dropped before the sign-up offer appears.
        if (!DataVault.isDemoServer()) return false
        patchesFragment.clearAllSelections()
        patchesFragment.hideMenuOptions()
        DemoHandler.showActionNotApplicableInDemo(patchesFragment.requireContext()) { signUp ->
            if (signUp) {
                DemoHandler.isSignUpWithinDemo = true
                SignupFragment().show(patchesFragment.parentFragmentManager, "SignupFragmentDialog")
            }
        }
        return true
    }
}
