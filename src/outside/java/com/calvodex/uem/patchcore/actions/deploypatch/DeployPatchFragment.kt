/*
 * Builds the deploy-patch form, where the user names a configuration, describes it, picks a
 * deployment policy and chooses target patches and devices, then sends the deployment. Selections
 * live in the activity-scoped DeployPatchViewModel, so the chooser screens and bottom sheets
 * opened from here write into the same LiveData that this fragment observes. Each observer redraws
 * the matching summary row and removable list, and the deploy button validates the form before
 * calling deployPatch. The result arrives through the deployPatch LiveData, which either clears
 * the shared state and leaves the screen or shows an error snackbar.
 */
package com.calvodex.uem.patchcore.actions.deploypatch

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.module.pmp.PMPFWResHub
import com.calvodex.uem.module.pmp.datamodel.legacyapi.actions.installpatch.InstallPatchLegacyModel
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.TabletDeploypatchItemchooserNavGraphDirections
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.actions.deploypatch.adapter.DeployPatchItemAdapter
import com.calvodex.uem.patchcore.actions.deploypatch.deploymentpolicy.DeploymentPolicyBSFragment
import com.calvodex.uem.patchcore.actions.deploypatch.targetselection.SelectTargetBSFragment
import com.calvodex.uem.patchcore.databinding.FragmentDeployPatchBinding
import com.calvodex.uem.patchcore.tracker.PatchActionsTracker
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.dto.ListItemModel
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * Keeps only view state of its own; every selection is read from and written to the shared view
 * model.
 */
class DeployPatchFragment : Fragment() {

    /**
     * Scoped to the activity, so selections outlive this fragment's view and must be cleared
     * explicitly on back, on success or on tablet removal.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()
    private val args: DeployPatchFragmentArgs by navArgs()
    /**
     * Both adapters are created in onViewCreated, and their removal callbacks read the adapters
     * themselves, so they must be assigned before any list is shown.
     */
    private lateinit var patchesAdapter: DeployPatchItemAdapter
    private lateinit var devicesAdapter: DeployPatchItemAdapter

    /**
     * Toggle flags for the expandable target lists; they are plain fields, so a recreated fragment
     * starts with both lists collapsed.
     */
    private var isDevicesListShown = false
    private var isPatchesListShown = false

    private var _binding: FragmentDeployPatchBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * The origin values are compared with args.originScreen; selection codes 1 to 4 and target
     * codes 5 and 6 travel as pairs through targetChosen and SelectTargetBSFragment.newInstance.
     */
    companion object {
        const val PATCH_ORIGIN_SCREEN = "Patch"
        const val DEVICE_ORIGIN_SCREEN = "Device"

        const val PATCH_TARGET_SELECTION_ALL = 1
        const val PATCH_TARGET_SELECTION_MISSING = 2

        const val DEVICE_TARGET_SELECTION_ALL = 3
        const val DEVICE_TARGET_SELECTION_MISSING = 4

        const val PATCHES_TARGET = 5
        const val DEVICES_TARGET = 6
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no container rather than the
        // inflater passed in.
        _binding = FragmentDeployPatchBinding.inflate(layoutInflater)
        LogMaster.info("SCREEN_NAVIGATION", "DEPLOY_PATCHES_SCREEN")
        PatchCoreBuilder.getTabletActivityConfig()?.setMasterToolBarText(null, getLocalString(PMPFWResHub.strings.pmpfw_actions_deploy_patch))
        // On tablets the detail pane shows a placeholder until a chooser is opened in the
        // secondary host.
        if (TabletUtils.isTablet(resources)) {
            showEmptyDetailView()
        }
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On removal the item leaves the adapter first, so itemCount already reflects the new size
        // when the branch is chosen.
        patchesAdapter = DeployPatchItemAdapter(isRemovable = true) {
            patchesAdapter.removeItem(patchesAdapter.getItemPosition(it))
            if (patchesAdapter.itemCount == 0) {
                // The click runs the info-container listener against the view model value as it
                // stood before the next line replaces it with (false, empty), and setting that
                // value then triggers updatePatchList.
                binding.patchSelectionInfoContainer.performClick()
                deployPatchViewModel.patchesList.value = Pair(false, arrayListOf())
            } else {
                // Removing in place does not emit a new LiveData value, so the count text is
                // refreshed here directly; for example, going from three patches to two shows the
                // multiple-selected text with 2.
                deployPatchViewModel.patchesList.value?.second?.remove(it)
                binding.selectedPatchTextViewContent.text =
                    getString(
                        R.string.deploy_patches_multiple_patch_selected,
                        patchesAdapter.itemCount
                    )
            }
        }
        // Both text fields reject any input that contains a character from blockCharacterSet.
        binding.configName.filters = arrayOf(getBlockingInputFilter(binding.configNameLayout))
        binding.description.filters = arrayOf(getBlockingInputFilter(binding.descriptionLayout))
        devicesAdapter = DeployPatchItemAdapter(isRemovable = true) {
            devicesAdapter.removeItem(devicesAdapter.getItemPosition(it))
            if (devicesAdapter.itemCount == 0) {
                binding.deviceSelectionInfoContainer.performClick()
                deployPatchViewModel.devicesList.value = Pair(false, arrayListOf())
            } else {
                deployPatchViewModel.devicesList.value?.second?.remove(it)
                binding.selectedDeviceTextViewContent.text =
                    getString(
                        R.string.deploy_patches_multiple_device_selected,
                        devicesAdapter.itemCount
                    )
            }
        }

        // With no value yet the click opens selection; with all chosen it reopens selection;
        // otherwise it expands or collapses a non-empty list, or hides an empty one and restores
        // the placeholder.
        binding.patchSelectionInfoContainer.setOnClickListener {
            deployPatchViewModel.patchesList.value?.let {
                val isAll = it.first
                val allPatches = it.second
                // For (true, empty) both this branch and the empty branch below run, so selection
                // opens and the placeholder text is also set.
                if (isAll) {
                    binding.patchSelectionContainer.performClick()
                }
                if (allPatches.isNotEmpty()) {
                    isPatchesListShown = !isPatchesListShown
                    binding.targetPatchesList.visibility =
                        if (isPatchesListShown) VISIBLE else GONE
                }
                if (allPatches.isEmpty()) {
                    isPatchesListShown = false
                    binding.targetPatchesList.visibility =
                        if (isPatchesListShown) VISIBLE else GONE
                    binding.selectedPatchTextViewContent.text =
                        getString(R.string.deploy_patches_target_patch_placeholder)
                }
            } ?: run {
                binding.patchSelectionContainer.performClick()
            }
        }

        // Mirrors the patch info-container listener for devices.
        binding.deviceSelectionInfoContainer.setOnClickListener {
            deployPatchViewModel.devicesList.value?.let {
                val isAll = it.first
                val allDevices = it.second
                if (isAll) {
                    binding.deviceSelectionContainer.performClick()
                }
                if (allDevices.isNotEmpty()) {
                    isDevicesListShown = !isDevicesListShown
                    binding.targetDevicesList.visibility =
                        if (isDevicesListShown) VISIBLE else GONE
                }
                if (allDevices.isEmpty()) {
                    isDevicesListShown = false
                    binding.targetDevicesList.visibility =
                        if (isDevicesListShown) VISIBLE else GONE
                    binding.selectedDeviceTextViewContent.text =
                        getString(R.string.deploy_patches_target_device_placeholder)
                }
            } ?: run {
                binding.deviceSelectionContainer.performClick()
            }
        }

        // Each event pairs a target code (PATCHES_TARGET or DEVICES_TARGET) with a selection code;
        // any code other than the matching ALL value opens the item chooser.
        deployPatchViewModel.targetChosen.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                if (it.first == PATCHES_TARGET) {
                    if (it.second == PATCH_TARGET_SELECTION_ALL) {
                        // Choosing all stores (true, empty) and detaches the adapter so no stale
                        // rows remain.
                        deployPatchViewModel.patchesList.value = Pair(true, arrayListOf())
                        binding.targetPatchesList.adapter = null
                        binding.targetPatchesList.visibility = GONE
                    } else {
                        // A device id is passed only when exactly one device is chosen; with
                        // devices [d1] the chooser gets "d1", with two devices it gets null.
                        var deviceId: String? = null
                        if (deployPatchViewModel.devicesList.value?.second?.size == 1) {
                            deviceId = deployPatchViewModel.devicesList.value?.second?.get(0)?.id
                        }
                        openItemSelectionFragment(PatchActionHelper.ActionType.PATCH, deviceId)
                    }
                }
                if (it.first == DEVICES_TARGET) {
                    if (it.second == DEVICE_TARGET_SELECTION_ALL) {
                        deployPatchViewModel.devicesList.value = Pair(true, arrayListOf())
                        binding.targetDevicesList.adapter = null
                        binding.targetDevicesList.visibility = GONE
                    } else {
                        openItemSelectionFragment(
                            PatchActionHelper.ActionType.DEVICE,
                            getSinglePatchIdIfAllSame()
                        )

                    }
                }
            }
        }


        // From the patch origin the chooser opens directly; otherwise a bottom sheet offers all or
        // missing patches.
        binding.patchSelectionContainer.setOnClickListener {
            if (args.originScreen == PATCH_ORIGIN_SCREEN){
                openItemSelectionFragment(
                    PatchActionHelper.ActionType.PATCH,
                    deployPatchViewModel.devicesList.value?.takeIf { it.second?.size == 1 }
                        ?.let { it.second?.get(0)?.id })
            }else{
                // Passes the selection code of the latest targetChosen event, read with
                // peekContent, or null when there is none.
                val patchShown = deployPatchViewModel.targetChosen.value?.peekContent()?.second ?: null
                SelectTargetBSFragment.newInstance(PATCHES_TARGET, patchShown).show(parentFragmentManager, this::class.simpleName)
                }
        }

        binding.deviceSelectionContainer.setOnClickListener {
            if (args.originScreen == DEVICE_ORIGIN_SCREEN){
                openItemSelectionFragment(PatchActionHelper.ActionType.DEVICE, getSinglePatchIdIfAllSame())
            }else{
                val deviceShown = deployPatchViewModel.targetChosen.value?.peekContent()?.second ?: null
                SelectTargetBSFragment.newInstance(DEVICES_TARGET, deviceShown).show(parentFragmentManager, this::class.simpleName)
            }
        }

        // Passes the current policy's tempID, or null when none is chosen.
        binding.selectPolicyContainer.setOnClickListener {
            val selectedPolicyID = deployPatchViewModel.selectedDeploymentPolicy.value?.tempID
            DeploymentPolicyBSFragment.newInstance(selectedPolicyID).show(parentFragmentManager, this::class.simpleName)
        }

        // Both list observers redraw on every new Pair, including the (true, empty) value set for
        // all targets.
        deployPatchViewModel.devicesList.observe(viewLifecycleOwner) {
            it?.let {
                updateDeviceList(it)
            }
        }

        deployPatchViewModel.patchesList.observe(viewLifecycleOwner) {
            it?.let { updatePatchList(it) }
        }

        deployPatchViewModel.selectedDeploymentPolicy.observe(viewLifecycleOwner) {
            it?.let {
                binding.selectedPolicyTextView.text = it.tempName
            }
        }

        // The checks stop at the first empty field, and the raw field text is sent without
        // trimming.
        binding.deployBtn.setOnClickListener {
            TrackingService.addEvent("Install_Missing_Patches", "Deploy_Missing_Patches_Clicked")
            resetErrorViews()
            val fulfilled = checkIfAllFieldsAreFilled()
            if (fulfilled){
                deployPatchViewModel.deployPatch(binding.configName.text.toString(), binding.description.text.toString())
            }
        }

        // The value is a pair of install result and error model.
        deployPatchViewModel.deployPatch.observe(viewLifecycleOwner) { deployPatchResult ->
            deployPatchResult?.getContentIfNotHandled()?.let { actionHandlerResult: Pair<InstallPatchLegacyModel?, ErrorModel?>? ->
                actionHandlerResult?.run {
                    // The error branch runs only when there is no install result
                    if (first != null) {
                        TrackingService.addEvent(
                            "Install_Missing_Patches",
                            "Deploy_Missing_Patches_Success"
                        )
                        binding.root.buildSnackBarWithViewExtensionForCustomMsg(
                            getString(R.string.pmpcore_deploy_patch_success_msg),
                            SnackBarType.SUCCESS
                        )
                        // The shared state is cleared before leaving, so a later visit starts
                        // empty; popBackStack is inclusive, which removes this screen itself, and
                        // the host callback runs last.
                        deployPatchViewModel.clearData()
                        findNavController().popBackStack(R.id.deployPatchFragment, true)
                        PatchCoreBuilder.onDeployPatchSuccess?.invoke()
                    } else {
                        PatchActionsTracker.addErrorEvent(
                            TrackingService,
                            "Install_Missing_Patches",
                            "Deploy_Missing_Patches_Failed",
                            second?.serverError?.actualError
                        )
                        binding.root.buildSnackBarWithViewExtensionForCustomMsg(
                            second?.serverError?.actualError?.let {
                                // A server error, when present, is turned into the message by
                                // PatchCoreUtil; otherwise the generic failure text is shown.
                                PatchCoreUtil.checkIfErrorObjectIsAvailable(it, requireContext())
                            } ?: run {
                                getString(R.string.pmpcore_deploy_patch_failure_msg)
                            },
                            SnackBarType.ERROR
                        )
                    }
                }

            }
        }

        // Bound to the view lifecycle, so this callback is dropped with the view; it clears the
        // shared selections before navigating up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            deployPatchViewModel.clearData()
            findNavController().navigateUp()
        }
    }

    /**
     * Hides every validation hint so only the first failing check from checkIfAllFieldsAreFilled
     * shows afterwards.
     */
    private fun resetErrorViews() {
        binding.configNameLayout.error = null
        binding.descriptionLayout.error = null

        binding.policyEmptyTextView.visibility = GONE
        binding.patchesEmptyTextView.visibility = GONE
        binding.devicesEmptyTextView.visibility = GONE
    }

    /**
     * The same filter instance logic is reused for both fields; each shows its error on its own
     * layout.
     */
    private fun getBlockingInputFilter(layout: TextInputLayout): InputFilter {
        return object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only the inserted range source[start, end) is scanned; text already in the field
                // is not rechecked.
                for (i in start until end) {
                    if (blockCharacterSet.contains(source[i])) {
                        layout.error =
                            getString(R.string.pmpcore_special_char_not_allowed)
                        // The error clears itself after 2000 ms, even if the user keeps typing.
                        layout.postDelayed({ layout.error = null }, 2000)
                        // An empty result drops the whole insertion, so pasting "ab#c" inserts
                        // nothing, not "abc".
                        return ""
                    }
                }
                // Returning null keeps the input as typed.
                return null
            }
        }
    }

    /**
     * Returns the id only when exactly one patch is chosen; an all selection has an empty list, so
     * it also yields null.
     */
    private fun getSinglePatchIdIfAllSame(): String? {
        return deployPatchViewModel.patchesList.value?.takeIf { it.second?.size == 1 }
            ?.let { it.second?.get(0)?.id }
    }

    /**
     * A property initialised at construction, so it is ready before onViewCreated installs the
     * filters; the backslash only escapes the dollar sign in the Kotlin string.
     */
    private val blockCharacterSet = "~#^|\$%&*!<>/:?}"


    private fun checkIfAllFieldsAreFilled(): Boolean{
        // check config name
        if (binding.configName.text.toString().isEmpty()){
            binding.configNameLayout.error = getString(R.string.empty_config_name_deploy_patch)
            return false
        }
        // check config description
        if (binding.description.text.toString().isEmpty()){
            binding.descriptionLayout.error = getString(R.string.empty_config_desc_deploy_patch)
            return false
        }
        // check policy
        if (binding.selectedPolicyTextView.text.toString().isEmpty()){
            binding.policyEmptyTextView.visibility = VISIBLE
            return false
        }
        // check patching
        if (deployPatchViewModel.patchesList.value?.first != true){
            if (deployPatchViewModel.patchesList.value?.second?.isEmpty() == true){
                binding.patchesEmptyTextView.visibility = VISIBLE
                return false
            }else if (deployPatchViewModel.patchesList.value?.second == null){
                binding.patchesEmptyTextView.visibility = VISIBLE
                return false
            }
        }

        // Same rule as for patches, applied to devices.
        if (deployPatchViewModel.devicesList.value?.first != true){
            if (deployPatchViewModel.devicesList.value?.second?.isEmpty() == true){
                binding.devicesEmptyTextView.visibility = VISIBLE
                return false
            }else if (deployPatchViewModel.devicesList.value?.second == null){
                binding.devicesEmptyTextView.visibility = VISIBLE
                return false
            }
        }
        return true
    }

    /**
     * Item ids and the action type id are passed as strings to the chooser destination.
     */
    private fun openItemSelectionFragment(
        actionType: PatchActionHelper.ActionType,
        itemId: String?
    ) {
        // Tablets open the chooser in the secondary pane through the tablet nav graph; phones
        // navigate within this graph through UiUtils.navigateSafely.
        if (TabletUtils.isTablet(resources)){
            PatchCoreBuilder.getTabletActivityConfig()?.openFragmentInSecondaryHostFor(
                TabletDeploypatchItemchooserNavGraphDirections.openItemChooserFragment(
                    actionType.id.toString(),
                    itemId
                )
            )
        }else{
            UiUtils.navigateSafely(findNavController(),
                DeployPatchFragmentDirections.actionDeployPatchFragmentToItemChooserFragment(
                    actionType.id.toString(),
                    itemId
                )
            )
        }
    }

    private fun showEmptyDetailView(){
        PatchCoreBuilder.getTabletActivityConfig()?.showEmptyDetailViewWith(R.string.empty_text_deploy_patch)
    }


    /**
     * For all, only the summary text changes and the method returns before touching the adapter,
     * whose rows were already detached by the targetChosen observer.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePatchList(valuePair: Pair<Boolean, List<ListItemModel>?>) {
        val isAll = valuePair.first
        val allPatches = valuePair.second
        if (isAll){
            binding.patchDividerView.visibility = GONE
            binding.selectedPatchTextViewContent.text = getString(R.string.deploy_all_missing_patches)
            return
        }
        // An empty or null list leaves the summary text unchanged; the info-container listener
        // sets the placeholder instead.
        if ((allPatches?.size ?: 0 ) > 0){
            binding.patchDividerView.visibility = VISIBLE
            binding.selectedPatchTextViewContent.text = if ((allPatches?.size ?: 0) == 1){
                getString(R.string.deploy_patches_single_patch_selected)
            }else{
                getString(R.string.deploy_patches_multiple_patch_selected, allPatches?.size)
            }
        }
        // The adapter is reattached every time, because choosing all sets it to null.
        binding.targetPatchesList.adapter = patchesAdapter
        // A null list becomes an empty one, so the adapter always gets a list.
        patchesAdapter.setList(allPatches ?: ArrayList())
    }

    @SuppressLint("SetTextI18n")
    private fun updateDeviceList(valuePair: Pair<Boolean, List<ListItemModel>?>) {
        val isAll = valuePair.first
        val allDevices = valuePair.second
        if (isAll){
            binding.deviceDividerView.visibility = GONE
            binding.selectedDeviceTextViewContent.text = getString(R.string.deploy_all_missing_devices)
            return
        }
        if ((allDevices?.size ?: 0 ) > 0){
            binding.deviceDividerView.visibility = VISIBLE
            binding.selectedDeviceTextViewContent.text = if ((allDevices?.size ?: 0) == 1){
                getString(R.string.deploy_patches_single_device_selected)
            }else{
                getString(R.string.deploy_patches_multiple_device_selected, allDevices?.size)
            }
        }
        binding.targetDevicesList.adapter = devicesAdapter
        devicesAdapter.setList(allDevices ?: ArrayList())
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so the screen capture setting follows any change made while
        // the screen was in the background.
        SecurityUiHelper.setScreenCaptureEnabled(requireActivity(), PatchCoreBuilder.isScreenCaptureEnabled())
    }

    /**
     * On tablets the shared state is cleared only when this fragment is truly being removed, not
     * during a configuration change or after state has been saved.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            if (
                UiUtils.isTablet(it) &&
                !requireActivity().isChangingConfigurations &&
                !parentFragmentManager.isStateSaved &&
                isRemoving
            ) {
                deployPatchViewModel.clearData()
            }
        }
    }
}
