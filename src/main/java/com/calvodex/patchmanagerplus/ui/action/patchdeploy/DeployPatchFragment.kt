/*
 * Runs a form for deploying patches: a config name, a description, a deployment policy, and which
 * patches and which devices to target. Selections live in the activity-scoped DeployPatchViewModel
 * as Pair(all-selected flag, list), and the fragment observes its LiveData to render them. Tapping
 * a target row either shows a bottom sheet that asks for "all" versus picking items, or goes
 * straight to the item chooser when the screen was opened from the matching origin. The deploy
 * button validates the fields in order and then calls deployPatch, and the result event shows a
 * snackbar. On success it clears the view model and moves to the config screen, and the view model
 * is also cleared on back.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.TabletNavigationDirections
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.core.tracking.monitor.ActionMonitor
import com.calvodex.patchmanagerplus.databinding.FragmentDeployPatchBinding
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.adapter.DeployPatchItemAdapter
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.deploymentpolicy.DeploymentPolicyBSFragment
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.model.ListItemModel
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.targetselection.SelectTargetBSFragment
import com.calvodex.patchmanagerplus.util.action.ActionHelper.ActionType
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeployPatchFragment : Fragment() {

    /**
     * Assigned in onCreateView; read through binding, whose !! throws a NullPointerException if it
     * is read while this is null.
     */
    private var _binding: FragmentDeployPatchBinding? = null

    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so its selections outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()

    private lateinit var patchesAdapter: DeployPatchItemAdapter
    private lateinit var devicesAdapter: DeployPatchItemAdapter

    private val args: DeployPatchFragmentArgs by navArgs()

    /**
     * Expanded state of the selected-patches list, flipped by clicks on the patch info row and
     * forced to false when that list is empty.
     */
    private var isPatchesListShown: Boolean = false
    private var isDevicesListShown: Boolean = false

    /**
     * Characters checked by configNameFilter; shared by the config name and description fields.
     */
    private val blockCharacterSet = "~#^|$%&*!<>/:?}"

    // Drops typed input that is found within the blocked character set
    private val configNameFilter by lazy {
        // String.contains(CharSequence) tests the whole inserted source as a substring of
        // blockCharacterSet. A typed "#" matches, so "" is returned and nothing is inserted;
        // returning null keeps the input as typed, and a null source also yields null.
        InputFilter { source, _, _, _, _, _ ->
            source?.let {
                if (blockCharacterSet.contains(it)) {
                    ""
                } else {
                    null
                }
            }
        }
    }

    /**
     * targetChosen carries Pair(topic, selection): the topic is PATCHES_TARGET or DEVICES_TARGET,
     * and the selection is compared against the *_SELECTION_ALL values to decide between "all" and
     * opening the item chooser.
     */
    companion object {
        const val PATCH_TARGET_SELECTION_ALL = 1
        const val DEVICE_TARGET_SELECTION_ALL = 3
        const val PATCH_TARGET_SELECTION_MISSING = 2
        const val DEVICE_TARGET_SELECTION_MISSING = 4
        const val PATCHES_TARGET = 5
        const val DEVICES_TARGET = 6

        /**
         * Compared with args.originScreen: when the screen was opened from this origin, tapping
         * that side's target row skips the bottom sheet.
         */
        const val PATCH_ORIGIN_SCREEN = "Patch"
        const val DEVICE_ORIGIN_SCREEN = "Device"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and no parent, so the root is returned
        // unattached, as onCreateView requires.
        _binding = FragmentDeployPatchBinding.inflate(layoutInflater)

        LogMaster.info("SCREEN_NAVIGATION", "DEPLOY_PATCHES_SCREEN")

        (activity as PMPRootActivity).setMasterToolBarText(
            null, getString(R.string.action_deploy_patch)
        )

        // On tablets the activity's detail pane shows this screen's placeholder text until an item
        // chooser is opened there.
        if (TabletUtils.isTablet(resources)) {
            showEmptyDetailView()
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removal callback: the clicked item leaves the adapter first. When it was the last one,
        // the info row click runs against the old value, then the list resets to Pair(false,
        // empty), which notifies updatePatchList. Otherwise the item is removed from the view
        // model list in place, which does not notify observers, so the header count is set by
        // hand.
        patchesAdapter = DeployPatchItemAdapter(true) {
            patchesAdapter.removeItem(patchesAdapter.getItemPosition(it))
            if (patchesAdapter.itemCount == 0) {
                binding.patchSelectionInfoContainer.performClick()
                deployPatchViewModel.patchesList.value = Pair(false, arrayListOf())
            } else {
                deployPatchViewModel.patchesList.value?.second?.remove(it)
                binding.selectedPatchTextViewContent.text =
                    getString(R.string.deploy_patches_multiple_patch_selected, patchesAdapter.itemCount)
            }
        }

        // Assigning filters replaces any filters declared in the layout for this field.
        binding.configName.apply {
            filters = arrayOf(configNameFilter)
        }

        binding.description.apply {
            filters = arrayOf(configNameFilter)
        }

        devicesAdapter = DeployPatchItemAdapter(true) {
            devicesAdapter.removeItem(devicesAdapter.getItemPosition(it))
            if (devicesAdapter.itemCount == 0) {
                binding.deviceSelectionInfoContainer.performClick()
                deployPatchViewModel.devicesList.value = Pair(false, arrayListOf())
            } else {
                deployPatchViewModel.devicesList.value?.second?.remove(it)
                binding.selectedDeviceTextViewContent.text =
                    getString(R.string.deploy_patches_multiple_device_selected, devicesAdapter.itemCount)
            }
        }

        // With no value yet, the click falls through to patchSelectionContainer and starts a
        // selection. With "all" chosen, the selection flow opens again. A non-empty list toggles
        // its expansion, and an empty one collapses and restores the placeholder text.
        binding.patchSelectionInfoContainer.setOnClickListener {

            deployPatchViewModel.patchesList.value?.let {

                val isAllSelected = it.first
                val deviceSet = it.second

                if (isAllSelected) {
                    binding.patchSelectionContainer.performClick()
                }

                if (deviceSet.isNotEmpty()) {
                    isPatchesListShown = !isPatchesListShown
                    binding.targetPatchesList.visibility = if (isPatchesListShown) View.VISIBLE else View.GONE
                }

                if (deviceSet.isEmpty()) {
                    isPatchesListShown = false
                    binding.targetPatchesList.visibility = View.GONE
                    binding.selectedPatchTextViewContent.text =
                        getString(R.string.deploy_patches_target_patch_placeholder)
                }
            } ?: binding.patchSelectionContainer.performClick()
        }

        // Mirrors the patch info row for devices, using isDevicesListShown and targetDevicesList.
        binding.deviceSelectionInfoContainer.setOnClickListener {

            deployPatchViewModel.devicesList.value?.let {

                val isAllSelected = it.first
                val deviceSet = it.second

                if (isAllSelected) {
                    binding.deviceSelectionContainer.performClick()
                }

                if (deviceSet.isNotEmpty()) {
                    isDevicesListShown = !isDevicesListShown
                    binding.targetDevicesList.visibility = if (isDevicesListShown) View.VISIBLE else View.GONE
                }

                if (deviceSet.isEmpty()) {
                    isDevicesListShown = false
                    binding.targetDevicesList.visibility = View.GONE
                    binding.selectedDeviceTextViewContent.text =
                        getString(R.string.deploy_patches_target_device_placeholder)
                }
            } ?: binding.deviceSelectionContainer.performClick()
        }

        // Registered enabled, so this callback intercepts back presses while this view is
        // active.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            // Cleared before leaving so the activity-scoped selections are not shown again on the
            // next visit to this screen.
            deployPatchViewModel.clearData()
            findNavController().navigateUp()
        }

        // Events are read through getContentIfNotHandled here, while the row click handlers below
        // read the last value with peekContent to preselect the bottom sheet.
        deployPatchViewModel.targetChosen.observe(viewLifecycleOwner) {

            it?.getContentIfNotHandled()?.let {

                val topic = it.first

                if (topic == PATCHES_TARGET) {
                    // "All" stores Pair(true, empty) and detaches the list adapter; the
                    // patchesList observer then shows the all-missing text. Any other selection
                    // opens the patch chooser, passing the device id only when exactly one device
                    // is selected: one device gives its id, two give null.
                    if (it.second == PATCH_TARGET_SELECTION_ALL) {
                        deployPatchViewModel.patchesList.value = Pair(true, arrayListOf())
                        binding.targetPatchesList.adapter = null
                        binding.targetPatchesList.visibility = View.GONE
                    } else {
                        openItemSelectionFragment(
                            ActionType.PATCH,
                            if ((deployPatchViewModel.devicesList.value?.second?.size == 1)) {
                                deployPatchViewModel.devicesList.value?.second?.get(0)?.id
                            } else {
                                null
                            }
                        )
                    }
                }

                if (topic == DEVICES_TARGET) {
                    // Same branching for devices, passing a patch id only when exactly one patch
                    // is selected.
                    if (it.second == DEVICE_TARGET_SELECTION_ALL) {
                        deployPatchViewModel.devicesList.value = Pair(true, arrayListOf())
                        binding.targetDevicesList.adapter = null
                        binding.targetDevicesList.visibility = View.GONE
                    } else {
                        openItemSelectionFragment(
                            ActionType.DEVICE,
                            if ((deployPatchViewModel.patchesList.value?.second?.size == 1)) {
                                deployPatchViewModel.patchesList.value?.second?.get(0)?.id
                            } else {
                                null
                            }
                        )
                    }
                }
            }
        }

        // Opened from the patch screen, this goes straight to the patch chooser. From any other
        // origin the bottom sheet asks for the target mode, preselected with the last chosen
        // selection value, or null if none.
        binding.patchSelectionContainer.setOnClickListener {

            if (args.originScreen == PATCH_ORIGIN_SCREEN) {
                openItemSelectionFragment(
                    ActionType.PATCH,
                    if ((deployPatchViewModel.devicesList.value?.second?.size == 1)) {
                        deployPatchViewModel.devicesList.value?.second?.get(0)?.id
                    } else {
                        null
                    }
                )
            } else {
                SelectTargetBSFragment.newInstance(
                    PATCHES_TARGET,
                    deployPatchViewModel.targetChosen.value?.peekContent()?.second
                ).show(
                    parentFragmentManager,
                    this@DeployPatchFragment.javaClass.simpleName
                )
            }
        }

        // Same as the patch row, with DEVICE_ORIGIN_SCREEN deciding whether to skip the bottom
        // sheet.
        binding.deviceSelectionContainer.setOnClickListener {

            if (args.originScreen == DEVICE_ORIGIN_SCREEN) {
                openItemSelectionFragment(
                    ActionType.DEVICE,
                    if ((deployPatchViewModel.patchesList.value?.second?.size == 1))
                    {
                        deployPatchViewModel.patchesList.value?.second?.get(0)?.id
                    } else {
                        null
                    }
                )
            } else {
                SelectTargetBSFragment.newInstance(
                    DEVICES_TARGET,
                    deployPatchViewModel.targetChosen.value?.peekContent()?.second
                ).show(
                    parentFragmentManager,
                    this@DeployPatchFragment.javaClass.simpleName
                )
            }
        }

        binding.selectPolicyContainer.setOnClickListener {

            // Passes the current policy's tempID, or null when no policy is selected yet.
            DeploymentPolicyBSFragment.newInstance(
                deployPatchViewModel.selectedDeploymentPolicy.value?.tempID
            ).show(
                parentFragmentManager,
                this@DeployPatchFragment.javaClass.simpleName
            )
        }

        // Null values are skipped; non-null pairs are rendered by updateDeviceList, and likewise
        // patches below.
        deployPatchViewModel.devicesList.observe(viewLifecycleOwner) {
            it?.let {
                updateDeviceList(it)
            }
        }

        deployPatchViewModel.patchesList.observe(viewLifecycleOwner) {
            it?.let {
                updatePatchList(it)
            }
        }

        deployPatchViewModel.selectedDeploymentPolicy.observe(viewLifecycleOwner) {
            it?.let {
                // The policy name shown here is also what checkIfAllFieldsAreFilled tests to
                // decide whether a policy was chosen.
                binding.selectedPolicyTextView.text = it.tempName
            }
        }

        binding.deployBtn.setOnClickListener {

            TrackingService.addEvent(
                "Install_Missing_Patches",
                "Single_Patch_Install_Clicked"
            )

            // Errors are cleared before validating, so only the first failing field shows an error
            // after each tap.
            resetErrorViews()

            if (checkIfAllFieldsAreFilled()) {
                deployPatchViewModel.deployPatch(
                    configName = binding.configName.text.toString(),
                    configDesc = binding.description.text.toString()
                )
            }
        }

        // A non-null first element of the result counts as success; otherwise the second element
        // supplies the server error.
        deployPatchViewModel.deployPatch.observe(viewLifecycleOwner) {

            it?.getContentIfNotHandled()?.let {

                if (it.first != null) {
                    SnackBarBuilder.buildSnackBar(
                        view = binding.root,
                        message = getString(R.string.deploy_patches_success),
                        type = SnackBarType.SUCCESS
                    )

                    deployPatchViewModel.clearData()
                    // popUpTo this fragment, inclusive, removes the deploy screen from the back
                    // stack, so back from the config screen does not return to the now-cleared
                    // form.
                    UiUtils.navigateSafely(
                        findNavController(),
                        DeployPatchFragmentDirections.actionDeployPatchFragmentToNavigationConfig(),
                        navOptions {
                            popUpTo(R.id.deployPatchFragment) {
                                inclusive = true
                            }
                        }
                    )

                } else {
                    with(ActionMonitor) {
                        TrackingService.addErrorEvent(
                            "Install_Missing_Patches",
                            "Single_Patch_Install_Failed",
                            it.second?.serverError?.actualError
                        )
                    }

                    // The server's error text is shown when present; otherwise a generic failure
                    // message is shown.
                    SnackBarBuilder.buildSnackBar(
                        view = binding.root,
                        message = it.second?.serverError?.actualError ?: getString(R.string.deploy_patches_failed),
                        type = SnackBarType.ERROR
                    )
                }
            }
        }
    }

    private fun resetErrorViews() {
        binding.configNameLayout.error = null
        binding.descriptionLayout.error = null
        binding.policyEmptyTextView.visibility = View.GONE
        binding.patchesEmptyTextView.visibility = View.GONE
        binding.devicesEmptyTextView.visibility = View.GONE
    }

    /**
     * Checks run in order (name, description, policy, patches, devices), and the first failure
     * shows its error and returns false. Patches pass when "all" is chosen or the list is
     * non-empty. For devices, "all" passes, an empty list fails, a non-null list passes, and a
     * null value or list falls through to fail. Example: patches Pair(false, [p]) with devices
     * never set shows the devices error and returns false.
     */
    private fun checkIfAllFieldsAreFilled(): Boolean {
        if (binding.configName.text.toString().isEmpty()) {
            binding.configNameLayout.error = getString(R.string.empty_config_name_deploy_patch)
            return false
        }

        if (binding.description.text.toString().isEmpty()) {
            binding.descriptionLayout.error = getString(R.string.empty_config_desc_deploy_patch)
            return false
        }

        // A policy counts as chosen once the selectedDeploymentPolicy observer has written a name
        // into this view.
        if (binding.selectedPolicyTextView.text.toString().isEmpty()) {
            binding.policyEmptyTextView.visibility = View.VISIBLE
            return false
        }


        // A null patchesList value counts as not "all", so it goes on to the list checks below.
        val isAllSelected = deployPatchViewModel.patchesList.value?.first == true

        if (!isAllSelected) {
            if (deployPatchViewModel.patchesList.value?.second?.size == 0) {
                binding.patchesEmptyTextView.visibility = View.VISIBLE
                return false
            } else if (deployPatchViewModel.patchesList.value?.second == null) {
                binding.patchesEmptyTextView.visibility = View.VISIBLE
                return false
            }
        }


        if (deployPatchViewModel.devicesList.value?.first == true) {
            return true
        } else if (deployPatchViewModel.devicesList.value?.second?.size == 0) {
            binding.devicesEmptyTextView.visibility = View.VISIBLE
            return false
        } else if (deployPatchViewModel.devicesList.value?.second != null) {
            return true
        }

        binding.devicesEmptyTextView.visibility = View.VISIBLE

        return false
    }

    /**
     * On tablets the chooser opens in the activity's secondary nav controller, and nothing opens
     * if that controller is null. On phones it navigates within this graph. The action type id is
     * passed as a string along with the optional preselected counterpart id.
     */
    private fun openItemSelectionFragment(actionType: ActionType, selectedPMPItemForField: String?) {

        if (TabletUtils.isTablet(resources)) {
            ((activity) as PMPRootActivity).secondaryNavController?.let {
                UiUtils.navigateSafely(
                    it,
                    TabletNavigationDirections.openItemChooserFragment(actionType.id.toString(), selectedPMPItemForField)
                )
            }
            return
        }

        UiUtils.navigateSafely(
            findNavController(),
            DeployPatchFragmentDirections.actionDeployPatchFragmentToItemChooserFragment(
                actionType.id.toString(), selectedPMPItemForField
            )
        )
    }

    private fun showEmptyDetailView() {
        (activity as PMPRootActivity).showEmptyDetailViewWith(R.string.empty_text_deploy_patch)
    }

    /**
     * "All" hides the divider, shows the all-missing text and returns without touching the
     * adapter. A non-empty list shows the divider and a count: 1 gives the single-patch text, 3
     * gives the multiple-patch text with 3. An empty list leaves the header text as it is. In both
     * non-"all" cases the adapter is reattached and given the list, or an empty list for null.
     */
    private fun updatePatchList(patches: Pair<Boolean, MutableList<ListItemModel>?>) {

        val isAllSelected = patches.first
        val patchList = patches.second

        if (isAllSelected) {
            binding.patchDividerView.visibility = View.GONE
            binding.selectedPatchTextViewContent.text = getString(R.string.deploy_all_missing_patches)
            return
        }

        if ((patchList?.size ?: 0) > 0) {
            binding.patchDividerView.visibility = View.VISIBLE
            binding.selectedPatchTextViewContent.text = if (patchList?.size == 1) {
                getString(R.string.deploy_patches_single_patch_selected)
            } else {
                getString(R.string.deploy_patches_multiple_patch_selected, patchList?.size)
            }
        }

        binding.targetPatchesList.adapter = patchesAdapter
        patchesAdapter.list = patchList ?: arrayListOf()
    }

    /**
     * Device counterpart of updatePatchList, using the device divider, header text, list and
     * adapter.
     */
    private fun updateDeviceList(devices: Pair<Boolean, MutableList<ListItemModel>?>) {

        val isAllSelected = devices.first
        val deviceList = devices.second

        if (isAllSelected) {
            binding.deviceDividerView.visibility = View.GONE
            binding.selectedDeviceTextViewContent.text = getString(R.string.deploy_all_missing_devices)
            return
        }

        if ((deviceList?.size ?: 0) > 0) {
            binding.deviceDividerView.visibility = View.VISIBLE
            binding.selectedDeviceTextViewContent.text = if (deviceList?.size == 1) {
                getString(R.string.deploy_patches_single_device_selected)
            } else {
                getString(R.string.deploy_patches_multiple_device_selected, deviceList?.size)
            }
        }

        binding.targetDevicesList.adapter = devicesAdapter
        devicesAdapter.list = deviceList ?: arrayListOf()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the window's screen-capture setting follows
        // PrivacySecurityUtil's current flag when returning to this screen.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus)
    }
}
