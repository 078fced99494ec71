/*
 * Shows a filter picker for patch lists, as a dialog on tablets and as a screen with the host
 * toolbar title on phones. It prefills fields from the navigation argument's current filters and
 * shows only the dropdown sections named in the passed option set. When domain, custom group or
 * branch office is requested, it loads their choices from a fragment-scoped view model. Apply
 * turns each field's text back into enum values, or into the last dropdown picks for the three
 * server-loaded fields, and builds a PatchFilters. That result goes out either as a fragment
 * result or by posting to a shared view model chosen by option set and back stack, and then the
 * screen navigates up.
 */
package com.calvodex.uem.patchcore.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.databinding.FragmentPatchFilterBinding
import com.calvodex.uem.patchcore.filter.PatchFilterProvider.PatchFilterOptions
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * All selection state lives in the views and in local variables captured by the listeners set up
 * in onViewCreated, so a new view starts again from the navigation arguments.
 */
class PatchFilterFragment : DialogFragment() {

    /**
     * patchFilter supplies the current selection used for prefill and locking, and
     * patchFilterOption both picks the visible sections and decides where apply sends the result.
     */
    private val filterFragmentArgs : PatchFilterFragmentArgs by navArgs()
    private var _binding : FragmentPatchFilterBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment; it fetches the server-side domain, custom group and branch office
     * lists, which arrive through filterDetails.
     */
    private val viewModel: FilterFragmentViewModel by viewModels()
    /**
     * Activity-scoped, so any screen in the same activity observing patchFilters receives what
     * apply posts here; it is the default destination.
     */
    private val deviceFilterViewModel: PatchFilterViewModel by activityViewModels()
    /**
     * Scoped to the patchDetailViewPagerFragment graph entry, and the lazy delegate only resolves
     * when first touched; apply touches it only after confirming that entry is on the back stack.
     */
    private val patchFilterViewModel: PatchFilterViewModel by navGraphViewModels(R.id.patchDetailViewPagerFragment)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentPatchFilterBinding.inflate(inflater, container, false)
        // Phones show the title in the shared master toolbar, and the safe call skips this when no
        // tablet activity config is set.
        if (TabletUtils.isTablet(resources).not()){
            PatchCoreBuilder.tabletActivityConfig?.setMasterToolBarText(null, getString(com.calvodex.uem.uisdk.R.string.filter))
        }else{
            // On tablets the fragment is shown as a dialog with no host toolbar, so the layout's
            // own title is made visible instead.
            AlertDialogUtils.roundedCorner(this)
            binding.title.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A var because the apply listener replaces it with the newly built PatchFilters before
        // sending it on.
        var selectedFilters = filterFragmentArgs.patchFilter
        val patchFilterOption = filterFragmentArgs.patchFilterOption

        selectedFilters.patchStatus?.let{
            binding.patchStatusAutoComplete.setText(it.status) // Prefill Patch Status if available
        }

        // Both approval variants fill the same field; if both are set, the legacy value below wins
        // because it is written last.
        selectedFilters.patchApprovalDCAPI?.let{
            binding.patchApprovalAutoComplete.setText(it.status)
        }

        selectedFilters.patchApprovalLegacyAPI?.let{
            binding.patchApprovalAutoComplete.setText(it.status)
        }

        selectedFilters.severity?.let{
            binding.patchSeverityAutoComplete.setText(it.status)
        }

        // Platform is shown by platformName, which apply later maps back through
        // OSPlatformType.setOSPlatformTypeByName.
        selectedFilters.platform?.let{
            binding.platformAutoComplete.setText(it.platformName)
        }

        selectedFilters.domain?.let{
            binding.domainAutoComplete.setText(it)
        }

        selectedFilters.customGroupData?.let{
            binding.customGroupAutoComplete.setText(it)
        }

        selectedFilters.branchOffice?.let{
            binding.branchOfficeAutoComplete.setText(it)
        }

        selectedFilters.viewType?.let{
            binding.configTypeAutoComplete.setText(it.status)
        }

        selectedFilters.configStatus?.let{
            binding.configStatusAutoComplete.setText(it.status)
        }

        // Any one of the three options triggers a single fetch and reveals all three sections,
        // since one response carries all three lists.
        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.DOMAIN)
            || patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.CUSTOM_GROUP)
            || patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.BRANCH_OFFICE)){
            viewModel.getFilters()
            binding.selectDomain.visibility = View.VISIBLE
            binding.selectCustomGroup.visibility = View.VISIBLE
            binding.selectBranchOffice.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.PATCH_STATUS)){
            // A locked option stays visible with its prefilled value but cannot be changed; a null
            // lockedOptions set leaves every section enabled.
            binding.selectPatchStatus.isEnabled = selectedFilters.lockedOptions?.contains(PatchFilterOptions.PATCH_STATUS) != true
            // Choices follow enum declaration order, and the display strings here must match what
            // the status lookups in apply accept.
            patchStatusList = ArrayList()
            for (status in PatchStatus.entries){
                patchStatusList.add(status.status)
            }
            patchStatus = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, patchStatusList)
            binding.patchStatusAutoComplete.setAdapter(patchStatus)
            binding.selectPatchStatus.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.PLATFORM)){
            binding.selectPlatform.isEnabled = selectedFilters.lockedOptions?.contains(PatchFilterOptions.PLATFORM) != true
            platformList = ArrayList()
            for (platform in OSPlatformType.entries){
                platformList.add(platform.platformName)
            }
            platformAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, platformList)
            binding.platformAutoComplete.setAdapter(platformAdapter)
            binding.selectPlatform.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.HEALTH)){
            healthList = ArrayList()
            for (health in Health.entries){
                healthList.add(health.status)
            }
            healthAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, healthList)
            binding.healthAutoComplete.setAdapter(healthAdapter)
            binding.selectHealth.visibility = View.VISIBLE
        }

        // Both approval options share one list, one adapter and one view; if both options are
        // present, the DCAPI block below runs later and its adapter replaces this one.
        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.PATCH_APPROVAL_LEGACY_API)){
            patchApprovalList = ArrayList()
            for (status in ApprovalStatusLegacyAPI.entries){
                patchApprovalList.add(status.status)
            }
            patchApprovalAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, patchApprovalList)
            binding.patchApprovalAutoComplete.setAdapter(patchApprovalAdapter)
            binding.selectPatchApproval.visibility = View.VISIBLE
        }

        /**
         * Duplicate patch approval filter section for API
         * 1. PATCH_APPROVAL_LEGACY_API
         * 2. PATCH_APPROVAL_DCAPI
         **/

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.PATCH_APPROVAL_DCAPI)){
            // Whether apply builds a DCAPI or a legacy approval value depends on the option set,
            // not on which adapter was attached.
            patchApprovalList = ArrayList()
            for (status in ApprovalStatusDCAPI.entries){
                patchApprovalList.add(status.status)
            }
            patchApprovalAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, patchApprovalList)
            binding.patchApprovalAutoComplete.setAdapter(patchApprovalAdapter)
            binding.selectPatchApproval.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.SEVERITY)){
            severityList = ArrayList()
            for (severity in Severity.entries){
                severityList.add(severity.status)
            }
            severityAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, severityList)
            binding.patchSeverityAutoComplete.setAdapter(severityAdapter)
            binding.selectPatchSeverity.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.CONFIG_VIEW_TYPE)){
            configTypeList = ArrayList()
            for (status in ConfigViewType.entries){
                configTypeList.add(status.status)
            }
            configTypeAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, configTypeList)
            binding.configTypeAutoComplete.setAdapter(configTypeAdapter)
            binding.selectConfigType.visibility = View.VISIBLE
        }

        if (patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.CONFIG_STATUS)){
            configStatusList = ArrayList()
            for (severity in ConfigStatus.entries){
                configStatusList.add(severity.status)
            }
            configStatusAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, configStatusList)
            binding.configStatusAutoComplete.setAdapter(configStatusAdapter)
            binding.selectConfigStatus.visibility = View.VISIBLE
        }

        // getContentIfNotHandled hands out each event once, so re-observing with a new view
        // lifecycle does not reapply an already handled response.
        viewModel.filterDetails.observe(viewLifecycleOwner) { filters ->
            filters.getContentIfNotHandled()?.let { (isSuccess, filterListingPair) ->
                if (isSuccess) {
                    // A success with a null listing changes nothing, which leaves all three fields
                    // enabled with no adapters and no error.
                    filterListingPair.second?.let { filterListing ->
                        val customGroupData = filterListing.message_response?.serverProperties?.custom_groups

                        // An empty or missing list is read differently by connectivity: online
                        // means the server has no groups, so the field is disabled with an
                        // explanatory hint, while offline means the fetch likely failed, so an
                        // error is shown and the field stays usable.
                        if (customGroupData.isNullOrEmpty().not()) {
                            customGroupList = customGroupData as ArrayList<String>
                            customGroupListAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, customGroupList)
                            binding.customGroupAutoComplete.setAdapter(customGroupListAdapter)
                        } else {
                            if (isDeviceConnectedToNetwork()) {
                                // The layout hint is cleared so that it does not show alongside
                                // the field's own empty-state hint.
                                binding.selectCustomGroup.hint = null
                                binding.customGroupAutoComplete.hint = getString(R.string.pmpcore_filters_empty_groups)
                                binding.selectCustomGroup.isEnabled = false
                                binding.customGroupAutoComplete.isEnabled = false
                            } else {
                                binding.customGroupAutoComplete.error =
                                    getString(R.string.pmpcore_filters_error_fetching_groups)
                            }
                        }
                        val domainData = filterListing.message_response?.serverProperties?.domains

                        // Same rule as custom groups: a non-empty list becomes the dropdown, and
                        // an empty list while online disables the field.
                        if (domainData.isNullOrEmpty().not()) {
                            domainList = domainData as ArrayList<String>
                            domainListAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, domainList)
                            binding.domainAutoComplete.setAdapter(domainListAdapter)
                        } else {
                            if (isDeviceConnectedToNetwork()) {
                                binding.selectDomain.hint = null
                                binding.domainAutoComplete.hint = getString(R.string.pmpcore_filters_empty_domain)
                                binding.selectDomain.isEnabled = false
                                binding.domainAutoComplete.isEnabled = false
                            } else {
                                binding.domainAutoComplete.error =
                                    getString(R.string.pmpcore_filters_error_fetching_domains)
                            }
                        }

                        val branchOfficeData = filterListing.message_response?.serverProperties?.branch_offices

                        // Same rule again for branch offices, with its own offline error text.
                        if (branchOfficeData.isNullOrEmpty().not()) {
                            branchOfficeList = branchOfficeData as ArrayList<String>
                            branchOfficeAdapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, branchOfficeList)
                            binding.branchOfficeAutoComplete.setAdapter(branchOfficeAdapter)
                        } else {
                            if (isDeviceConnectedToNetwork()) {
                                binding.selectBranchOffice.hint = null
                                binding.branchOfficeAutoComplete.hint = getString(R.string.pmpcore_filters_empty_groups)
                                binding.selectBranchOffice.isEnabled = false
                                binding.branchOfficeAutoComplete.isEnabled = false
                            } else {
                                binding.branchOfficeAutoComplete.error =
                                    getString(R.string.pmpcore_filters_error_fetching_branch_office)
                            }
                        }
                    }
                }else {
                    // A failed fetch marks all three fields with errors but keeps them enabled,
                    // and any prefilled text stays as it was.
                    binding.customGroupAutoComplete.error = getString(R.string.pmpcore_filters_error_fetching_groups)
                    binding.domainAutoComplete.error = getString(R.string.pmpcore_filters_error_fetching_domains)
                    binding.branchOfficeAutoComplete.error = getString(R.string.pmpcore_filters_error_fetching_branch_office)
                }
            }
        }

        // Holds the last value picked from the dropdown, starting from the prefill. Apply uses
        // this, not the field's text, so text typed without picking is never applied.
        var oldCustomGroupData = selectedFilters.customGroupData
        oldCustomGroupData?.let { binding.customGroupAutoComplete.setText(it) }
        // The pick is read from the dropdown's adapter, whose positions follow the list as filtered
        // by the typed text.
        binding.customGroupAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            oldCustomGroupData = parent.getItemAtPosition(position) as String
        }
        // When focus leaves, typed text is replaced with the last pick. For example, with prefill
        // "Sales", typing "Mar" without picking and moving away shows "Sales" again.
        binding.customGroupAutoComplete.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                binding.customGroupAutoComplete.setText(oldCustomGroupData)
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        // Same pick-and-restore scheme as custom groups, applied to domains.
        var oldDomainData = selectedFilters.domain
        oldDomainData?.let { binding.domainAutoComplete.setText(it) }
        binding.domainAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            oldDomainData = parent.getItemAtPosition(position) as String
        }
        binding.domainAutoComplete.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                binding.domainAutoComplete.setText(oldDomainData)
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        // Same pick-and-restore scheme again, for branch offices.
        var oldBranchOfficeData = selectedFilters.branchOffice
        oldBranchOfficeData?.let { binding.branchOfficeAutoComplete.setText(it) }
        binding.branchOfficeAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            oldBranchOfficeData = parent.getItemAtPosition(position) as String
        }
        binding.branchOfficeAutoComplete.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                binding.branchOfficeAutoComplete.setText(oldBranchOfficeData)
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        // Sections hidden because their option was absent still have fields, but those stay empty,
        // so they map to null below.
        binding.apply.setOnClickListener {
            val desiredPlatform = binding.selectPlatform.editText?.text.toString()
            val desiredPatchStatus = binding.selectPatchStatus.editText?.text.toString()
            val desiredPatchApproval = binding.selectPatchApproval.editText?.text.toString()
            val desiredPatchSeverity = binding.selectPatchSeverity.editText?.text.toString()
            val desiredConfigType = binding.selectConfigType.editText?.text.toString()
            val desiredConfigStatus = binding.selectConfigStatus.editText?.text.toString()
            val desiredHealth = binding.selectHealth.editText?.text.toString()

            // Empty text means no filter on that field; otherwise the shown string is turned back
            // into its enum through the type's own lookup.
            val filterPlatform = if (desiredPlatform.isEmpty()) null else OSPlatformType.setOSPlatformTypeByName(desiredPlatform)
            val filterPatchStatus = if (desiredPatchStatus.isEmpty()) null else PatchStatus.setStatusByString(desiredPatchStatus)
            // Exactly one approval field can be non-null: with PATCH_APPROVAL_DCAPI in the set,
            // the legacy value is always null, and without it the DCAPI value is always null.
            val isDcApiApproval = patchFilterOption.patchFilterOptions.contains(PatchFilterOptions.PATCH_APPROVAL_DCAPI)
            val filterPatchApprovalLegacy = if (desiredPatchApproval.isEmpty() || isDcApiApproval) null else ApprovalStatusLegacyAPI.setApprovalStatusByStaticName(desiredPatchApproval)
            // firstOrNull returns null when no DCAPI status string equals the text exactly, so an
            // unmatched entry yields no approval filter.
            val filterPatchApprovalDCAPI = if (desiredPatchApproval.isEmpty() || !isDcApiApproval) null else ApprovalStatusDCAPI.entries.firstOrNull { it.status == desiredPatchApproval }
            val filterSeverity = if (desiredPatchSeverity.isEmpty()) null else Severity.setSeverityByStatus(desiredPatchSeverity)
            val filterConfigStatus = if (desiredConfigStatus.isEmpty()) null else ConfigStatus.setConfigStatusByStatus(desiredConfigStatus)
            val filterConfigType = if (desiredConfigType.isEmpty()) null else ConfigViewType.setConfigViewByStatus(desiredConfigType)
            val filterHealthType = if (desiredHealth.isNotEmpty()) Health.setHealthStatusByStatus(desiredHealth) else null

            // Domain, custom group and branch office come from the remembered picks, so after
            // Clear all they are null even if the user typed text since.
            selectedFilters = PatchFilters(patchStatus = filterPatchStatus, patchApprovalLegacyAPI = filterPatchApprovalLegacy,
                patchApprovalDCAPI = filterPatchApprovalDCAPI,
                severity = filterSeverity, customGroupData = oldCustomGroupData, branchOffice = oldBranchOfficeData,
                domain = oldDomainData, platform = filterPlatform, viewType = filterConfigType,
                configStatus = filterConfigStatus, health = filterHealthType)

            // The route depends only on which provider option set opened this screen.
            when (patchFilterOption) {
                PatchFilterProvider.CONFIG_VIEW -> {
                    // The receiver listens under REQUEST_KEY and reads the PatchFilters under
                    // RESPONSE_KEY; bundleOf throws IllegalArgumentException if the value's type
                    // cannot be put in a Bundle.
                    setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to selectedFilters))
                }
                PatchFilterProvider.PATCH_BASED_DEVICES -> {
                    // getBackStackEntry throws IllegalArgumentException when that destination is
                    // not on the back stack. Checking first keeps the nav-graph-scoped delegate
                    // from being resolved without its graph entry.
                    val shouldUsePatchFilterViewModel = try {
                        findNavController().getBackStackEntry(R.id.patchDetailViewPagerFragment)
                        true
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                    when (shouldUsePatchFilterViewModel) {
                        // postValue hands the update to the main thread, so observers get it after
                        // this click handler returns, by which time navigateUp has run.
                        true -> patchFilterViewModel.patchFilters.postValue(selectedFilters)
                        false -> deviceFilterViewModel.patchFilters.postValue(selectedFilters)
                    }
                }
                else -> {
                    deviceFilterViewModel.patchFilters.postValue(selectedFilters)
                }
            }
            // Every route ends here, closing the dialog or popping the screen.
            findNavController().navigateUp()
        }

        // Clearing resets only the displayed text and the remembered picks. Nothing is sent until
        // Apply is pressed, and enabled states, adapters, hints and errors stay as they were.
        binding.clearAll.setOnClickListener {
            binding.platformAutoComplete.setText(null)
            binding.patchStatusAutoComplete.setText(null)
            binding.patchSeverityAutoComplete.setText(null)
            binding.patchApprovalAutoComplete.setText(null)
            binding.customGroupAutoComplete.setText(null)
            binding.domainAutoComplete.setText(null)
            binding.branchOfficeAutoComplete.setText(null)
            binding.configTypeAutoComplete.setText(null)
            binding.configStatusAutoComplete.setText(null)
            binding.healthAutoComplete.setText(null)
            // Without resetting these, Apply would still send the old domain, group and branch
            // picks even though their fields look empty.
            oldCustomGroupData = null
            oldDomainData = null
            oldBranchOfficeData = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Shared with the caller that registers the fragment result listener for the CONFIG_VIEW
         * route.
         */
        const val REQUEST_KEY: String = "FilterFragment_REQUEST_KEY"
        const val RESPONSE_KEY: String = "FilterFragment_RESPONSE_KEY"

        const val PLATFORM_KEY = 11
        const val PATCHSTATUS_KEY = 12
        const val CUSTOMGROUP_KEY = 13
        const val DOMAIN_KEY = 14
        const val SEVERITY_KEY = 15
        const val BRANCH_OFFICE_KEY = 16
        const val APPROVAL_KEY_LEGACY = 17
        const val APPROVAL_KEY_DCAPI = 18
        const val CONFIG_VIEW_TYPE_KEY = 19
        const val CONFIG_STATUS_KEY = 20
        const val HEALTH_KEY = 21
    }

    /**
     * Each list and adapter pair is assigned only inside the branch for its option or for a
     * non-empty server list, so reading one whose branch did not run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var platformAdapter: ArrayAdapter<String>
    private lateinit var platformList: ArrayList<String>
    private lateinit var patchStatus: ArrayAdapter<String>
    private lateinit var patchStatusList: ArrayList<String>
    private lateinit var customGroupListAdapter: ArrayAdapter<String>
    private lateinit var customGroupList: ArrayList<String>
    private lateinit var domainListAdapter: ArrayAdapter<String>
    private lateinit var domainList: ArrayList<String>
    private lateinit var severityAdapter: ArrayAdapter<String>
    private lateinit var severityList: ArrayList<String>
    private lateinit var branchOfficeAdapter: ArrayAdapter<String>
    private lateinit var branchOfficeList: ArrayList<String>
    private lateinit var patchApprovalList: ArrayList<String>
    private lateinit var patchApprovalAdapter: ArrayAdapter<String>
    private lateinit var configTypeAdapter: ArrayAdapter<String>
    private lateinit var configTypeList: ArrayList<String>
    private lateinit var configStatusAdapter: ArrayAdapter<String>
    private lateinit var configStatusList: ArrayList<String>
    private lateinit var healthAdapter: ArrayAdapter<String>
    private lateinit var healthList: ArrayList<String>
}
