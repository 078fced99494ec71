/*
 * Hosts the patch detail as two tabs in a ViewPager2. It decodes the patch from its navigation
 * argument and passes the raw JSON on to the page adapter. A page callback records the visible tab
 * in the view model and rebuilds the app bar menu. The menu shows patch actions only while the
 * overview tab (position 0) is visible, and only those that ActionHelper allows for the patch's
 * approval state, missing count and platform. The chosen action either opens the deploy screen
 * with this patch preloaded or runs through the dialog from ActionHandler, and its result is shown
 * as a snackbar.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser.checkIfErrorObjectIsAvailable
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder.buildSnackBar
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.databinding.FragmentPatchDetailWithViewPagerBinding
import com.calvodex.patchmanagerplus.ui.action.ActionHandler
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.patches.detail.PatchDetailViewModel
import com.calvodex.patchmanagerplus.ui.patches.list.PatchListUtil
import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.patchmanagerplus.util.ui.UIUtil
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.module.pmp.datamodel.dcapi.applicablepatches.ApplicablePatches
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Patch detail with two tabs: the patch overview and the devices it applies to. While the
 * overview is shown, the app bar offers the patch actions the user may run.
 */
class PatchDetailViewPagerFragment : Fragment() {

    private val args: PatchDetailViewPagerFragmentArgs by navArgs()
    /**
     * Scoped to this fragment. Child tabs that ask for the parent's scope get this same instance.
     */
    private val viewModel: PatchDetailViewModel by viewModels()
    /**
     * Activity-scoped so the deploy screen reached by navigation reads the same instance that this
     * fragment fills before it navigates.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()
    private var _binding: FragmentPatchDetailWithViewPagerBinding? = null
    /**
     * Null when the argument fails to decode. The menu then shows no computed actions and ignores
     * item clicks.
     */
    private var patch: ApplicablePatches? = null

    /**
     * Rebuilding the menu on every page change is what makes the actions disappear on the
     * computers tab and return on the overview tab.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.fragmentShown.value = position
            requireActivity().invalidateMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPatchDetailWithViewPagerBinding.inflate(inflater, container, false)
        _binding = binding
        patch = CustomSerializer.decodeFromString<ApplicablePatches>(args.patchDetail)
        patch?.let { (activity as? TabletActivityConfigurations)?.setDetailToolBarText(null, it.PatchDescription) }
        val adapter = PatchDetailStateAdapter(this)
        // The adapter gets the undecoded JSON string, not the decoded object, so each page can
        // decode it itself.
        adapter.setData(args.patchDetail)
        binding.patchDetailViewPager.adapter = adapter
        binding.patchDetailViewPager.registerOnPageChangeCallback(pageCallback)
        // Position 0 is labelled as the overview and every other position as computers.
        TabLayoutMediator(binding.patchDetailTabLayout, binding.patchDetailViewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.patch_detail_title_overview else R.string.patch_detail_title_computers)
        }.attach()
        // Tied to the view lifecycle, so the provider is removed when the view is destroyed.
        // menuProvider is declared below this line but is set when the fragment is constructed,
        // before onCreateView runs.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        return binding.root
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Position 1 is the computers tab, where nothing is inflated. A null value, before any
            // page has been selected, counts as the overview.
            if (viewModel.fragmentShown.value == 1) return
            menuInflater.inflate(R.menu.patch_detail_app_bar, menu)
            // If the patch is missing, the menu is inflated and the items keep whatever visibility
            // the menu resource gives them.
            val current = patch ?: return
            // For example, with MissingSystems at "3" the missing flag is true, and with "0" it is
            // false. The returned set then decides which of the five items below are shown.
            val actions = ActionHelper.getPatchActions(
                ActionHelper.manualPatchApproval,
                PMPRepository.getApiVersionToUse().name,
                current.patchApprovalStatus.id,
                current.MissingSystems.toCheckedInt() > 0,
                current.platformType
            )
            menu.findItem(R.id.deploy_patch_detail).isVisible = SupportedAction.DEPLOY_PATCH in actions
            menu.findItem(R.id.approve_patch_detail).isVisible = SupportedAction.APPROVE in actions
            menu.findItem(R.id.unapprove_patch_detail).isVisible = SupportedAction.UN_APPROVE in actions
            menu.findItem(R.id.decline_patch_detail).isVisible = SupportedAction.DECLINE in actions
            menu.findItem(R.id.download_patch_detail).isVisible = SupportedAction.DOWNLOAD in actions
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returns false when there is no patch or the item is not a patch action, so other
            // providers get the click.
            val current = patch ?: return false
            val action = when (menuItem.itemId) {
                R.id.deploy_patch_detail -> SupportedAction.DEPLOY_PATCH
                R.id.approve_patch_detail -> SupportedAction.APPROVE
                R.id.unapprove_patch_detail -> SupportedAction.UN_APPROVE
                R.id.decline_patch_detail -> SupportedAction.DECLINE
                R.id.download_patch_detail -> SupportedAction.DOWNLOAD
                else -> return false
            }
            // On the demo server the click is consumed but the action is not run. The user is
            // offered sign-up instead.
            if (DataVault.isDemoServer()) {
                DemoHandler.showActionNotApplicableInDemo(requireContext()) { signUp ->
                    if (signUp) {
                        DemoHandler.isSignUpWithinDemo = true
                        SignupFragment().show(parentFragmentManager, "SignupFragmentDialog")
                    }
                }
                return true
            }
            if (action == SupportedAction.DEPLOY_PATCH) {
                // Navigates first and then fills the activity-scoped view model. That view model
                // outlives this fragment, so the deploy screen sees the single pre-checked item
                // and the platform.
                UiUtils.navigateSafely(
                    findNavController(),
                    PatchDetailViewPagerFragmentDirections.actionPatchDetailViewPagerFragmentToDeployPatchFragment("Patch")
                )
                deployPatchViewModel.patchesList.value = Pair(
                    false, mutableListOf(
                        ListItemModel(
                            current.PatchId, current.PatchDescription, PatchListUtil.getSecondaryTextFromResponse(current),
                            com.calvodex.uem.uisdk.R.drawable.common_background,
                            UIUtil.getIconBasedOnSeverityStatus(current.severityStatus), isChecked = true
                        )
                    )
                )
                deployPatchViewModel.platformChosen = current.platformType
                return true
            }
            // The other four actions go through a dialog. If getDialogForAction returns null,
            // nothing is shown and the click still counts as handled.
            ActionHandler.getInstance(requireActivity(), lifecycleScope)
                .getDialogForAction(action, listOf(current.PatchId), current.PatchDescription, actionListener)
                ?.show(parentFragmentManager, null)
            return true
        }
    }

    /**
     * The callbacks read _binding with safe calls, so a result that arrives after the view is gone
     * shows no snackbar.
     */
    private val actionListener = object : ActionStatusListener {
        override fun onActionInitiated(action: SupportedAction) = Unit

        override fun onActionSuccess(action: SupportedAction, response: String) {
            _binding?.root?.buildSnackBar(getString(action.actionInitSuccessMsg, getString(action.actionName)), SnackBarType.SUCCESS)
        }

        override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
            val root = _binding?.root ?: return
            // The message parsed from the server error is preferred. The generic failure text
            // naming the action is used only when there is no server error or parsing it gives
            // null.
            val message = errorModel.serverError.actualError?.checkIfErrorObjectIsAvailable(root.context)
                ?: getString(action.actionInitFailureMsg, getString(action.actionName))
            root.buildSnackBar(message, SnackBarType.ERROR)
        }
    }

    override fun onDestroyView() {
        // Unregistered while the binding still exists, because the pager can only be reached
        // through it.
        _binding?.patchDetailViewPager?.unregisterOnPageChangeCallback(pageCallback)
        _binding = null
        super.onDestroyView()
    }
}
