/*
 * Shows a patch filter form as a dialog on tablets and as a full screen with the activity toolbar
 * title on phones. The starting selections and the set of fields to show both come from the
 * navigation arguments. Domain, custom group and branch office choices are fetched through the
 * fragment's own view model, while the other fields list the status strings of their enums. On
 * apply, the field text is parsed back into a PatchFilters and sent to one of two nav-graph view
 * models or posted as a fragment result, and then the screen navigates up. The three server-backed
 * fields keep their committed values in local variables shared by the item-click, focus, apply and
 * clear-all listeners.
 */
package com.calvodex.patchmanagerplus.ui.filter.patch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.BRANCH_OFFICE
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.CONFIG_STATUS
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.CONFIG_VIEW_TYPE
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.CUSTOM_GROUP
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.DOMAIN
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.PATCH_APPROVAL_DCAPI
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.PATCH_APPROVAL_LEGACY_API
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.PATCH_STATUS
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.PLATFORM
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider.PatchFilterOptions.SEVERITY
import com.calvodex.patchmanagerplus.ui.filter.FilterFragmentViewModel
import com.calvodex.patchmanagerplus.util.ui.list.viewmodel.FilterViewModel
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity
import com.calvodex.uem.module.pmp.repository.PMPRepository
import com.calvodex.uem.patchcore.databinding.FragmentPatchFilterBinding
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * The fragment keeps no filter state of its own between views; everything it reads comes from the
 * navigation arguments and the fields on screen.
 */
class PatchFilterFragment : DialogFragment() {

    companion object {
        /**
         * A caller listens under REQUEST_KEY and reads the PatchFilters from the bundle under
         * RESPONSE_KEY; this route is taken only when the filter option matches neither of the two
         * nav-graph cases in apply.
         */
        const val REQUEST_KEY: String = "FilterFragment_REQUEST_KEY"
        const val RESPONSE_KEY: String = "FilterFragment_RESPONSE_KEY"
        const val PLATFORM_KEY: Int = 11
        const val PATCHSTATUS_KEY: Int = 12
        const val CUSTOMGROUP_KEY: Int = 13
        const val DOMAIN_KEY: Int = 14
        const val SEVERITY_KEY: Int = 15
        const val BRANCH_OFFICE_KEY: Int = 16
        const val APPROVAL_KEY_LEGACY: Int = 17
        const val APPROVAL_KEY_DCAPI: Int = 18
        const val CONFIG_VIEW_TYPE_KEY: Int = 19
        const val CONFIG_STATUS_KEY: Int = 20
    }

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPatchFilterBinding? = null
    /**
     * Throws a NullPointerException if read while no view exists, so it must not be touched from
     * callbacks that can outlive the view.
     */
    private val binding get() = _binding!!

    // Safe Args
    private val filterFragmentArgs: PatchFilterFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so the fetched domain, group and branch office lists live only as
     * long as this screen.
     */
    private val viewModel: FilterFragmentViewModel by viewModels()
    /**
     * Shared with the other screens of the device detail graph; apply writes into it only for
     * DEVICE_BASED_PATCHES. Because the delegate is lazy, the graph is resolved only when that
     * branch runs.
     */
    private val deviceFilterViewModel: FilterViewModel by navGraphViewModels(R.id.deviceDetailViewPagerFragment)
    /**
     * The patch detail graph counterpart, written only for PATCH_BASED_DEVICES.
     */
    private val patchFilterViewModel: FilterViewModel by navGraphViewModels(R.id.patchDetailViewPagerFragment)

    /**
     * Each list and adapter pair is assigned only when its option is present or its server data
     * arrives. Nothing reads them outside those branches, because a lateinit read before
     * assignment throws.
     */
    private lateinit var customGroupList: ArrayList<String>
    private lateinit var customGroupListAdapter: ArrayAdapter<String>
    private lateinit var domainList: ArrayList<String>
    private lateinit var domainListAdapter: ArrayAdapter<String>
    private lateinit var branchOfficeList: ArrayList<String>
    private lateinit var branchOfficeAdapter: ArrayAdapter<String>
    private lateinit var platformList: ArrayList<String>
    private lateinit var platformAdapter: ArrayAdapter<String>
    private lateinit var patchStatusList: ArrayList<String>
    private lateinit var patchStatus: ArrayAdapter<String>
    private lateinit var patchApprovalList: ArrayList<String>
    private lateinit var patchApprovalAdapter: ArrayAdapter<String>
    private lateinit var severityList: ArrayList<String>
    private lateinit var severityAdapter: ArrayAdapter<String>
    private lateinit var configTypeList: ArrayList<String>
    private lateinit var configTypeAdapter: ArrayAdapter<String>
    private lateinit var configStatusList: ArrayList<String>
    private lateinit var configStatusAdapter: ArrayAdapter<String>

    /**
     * On phones the title goes to the host activity's toolbar, and the cast means any other host
     * activity throws ClassCastException. Tablets show the fragment's own title inside a rounded
     * dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentPatchFilterBinding.inflate(inflater, container, false)
        if (!TabletUtils.isTablet(resources)) {
            (activity as PMPRootActivity).setMasterToolBarText(
                rawText = getString(R.string.title_filter)
            )
        } else {
            AlertDialogUtils.roundedCorner(this)
            binding.title.visibility = View.VISIBLE
        }
        return binding.root
    }

    /**
     * Order matters here: fields are prefilled, dropdowns are built for the requested options, the
     * server fetch is observed, committed values are seeded, and only then are the apply and clear
     * handlers wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Declared var because apply replaces it with the newly built filters before delivering
        // them.
        var prevFilters = filterFragmentArgs.patchFilter
        val filterOption = filterFragmentArgs.patchFilterOption

        // Each non-null previous value is written as display text; if both approval values are
        // set, the legacy text is written last and is the one shown.
        prevFilters.patchStatus?.let { binding.patchStatusAutoComplete.setText(it.status) }
        prevFilters.patchApprovalDCAPI?.let { binding.patchApprovalAutoComplete.setText(it.status) }
        prevFilters.patchApprovalLegacyAPI?.let {
            binding.patchApprovalAutoComplete.setText(it.status)
        }
        prevFilters.severity?.let { binding.patchSeverityAutoComplete.setText(it.status) }
        prevFilters.platform?.let { binding.platformAutoComplete.setText(it.platformName) }
        prevFilters.domain?.let { binding.domainAutoComplete.setText(it) }
        prevFilters.customGroupData?.let { binding.customGroupAutoComplete.setText(it) }
        prevFilters.branchOffice?.let { binding.branchOfficeAutoComplete.setText(it) }
        prevFilters.viewType?.let { binding.configTypeAutoComplete.setText(it.status) }
        prevFilters.configStatus?.let { binding.configStatusAutoComplete.setText(it.status) }

        // Any one of the three server-backed options triggers a single fetch and shows all three
        // fields. For example, an option set holding only DOMAIN still reveals the custom group
        // and branch office fields.
        if (filterOption.patchFilterOptions.contains(DOMAIN) || filterOption.patchFilterOptions.contains(
                CUSTOM_GROUP
            )
            || filterOption.patchFilterOptions.contains(BRANCH_OFFICE)
        ) {
            viewModel.getFilters()
            binding.selectDomain.visibility = View.VISIBLE
            binding.selectCustomGroup.visibility = View.VISIBLE
            binding.selectBranchOffice.visibility = View.VISIBLE
        }
        // Each enum-backed field lists its enum's status strings in declaration order, attaches
        // them with the AppCompat dropdown row layout and becomes visible. A field whose option is
        // absent keeps the visibility the layout gives it.
        if (filterOption.patchFilterOptions.contains(PATCH_STATUS)) {
            patchStatusList = ArrayList()
            PatchStatus.entries.forEach {
                patchStatusList.add(it.status)
            }
            patchStatus = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                patchStatusList
            )
            binding.patchStatusAutoComplete.setAdapter(patchStatus)
            binding.selectPatchStatus.visibility = View.VISIBLE
        }
        if (filterOption.patchFilterOptions.contains(PLATFORM)) {
            platformList = ArrayList()
            OSPlatformType.entries.forEach {
                platformList.add(it.platformName)
            }
            platformAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                platformList
            )
            binding.platformAutoComplete.setAdapter(platformAdapter)
            binding.selectPlatform.visibility = View.VISIBLE
        }
        // Both approval options fill the same list, adapter and field. If both are present, the
        // DCAPI block runs later and its entries replace the legacy ones.
        if (filterOption.patchFilterOptions.contains(PATCH_APPROVAL_LEGACY_API)) {
            patchApprovalList = ArrayList()
            ApprovalStatusLegacyAPI.entries.forEach {
                patchApprovalList.add(it.status)
            }
            patchApprovalAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                patchApprovalList
            )
            binding.patchApprovalAutoComplete.setAdapter(patchApprovalAdapter)
            binding.selectPatchApproval.visibility = View.VISIBLE
        }
        if (filterOption.patchFilterOptions.contains(PATCH_APPROVAL_DCAPI)) {
            patchApprovalList = ArrayList()
            ApprovalStatusDCAPI.entries.forEach {
                patchApprovalList.add(it.status)
            }
            patchApprovalAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                patchApprovalList
            )
            binding.patchApprovalAutoComplete.setAdapter(patchApprovalAdapter)
            binding.selectPatchApproval.visibility = View.VISIBLE
        }
        if (filterOption.patchFilterOptions.contains(SEVERITY)) {
            severityList = ArrayList()
            Severity.entries.forEach {
                severityList.add(it.status)
            }
            severityAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                severityList
            )
            binding.patchSeverityAutoComplete.setAdapter(severityAdapter)
            binding.selectPatchSeverity.visibility = View.VISIBLE
        }
        if (filterOption.patchFilterOptions.contains(CONFIG_VIEW_TYPE)) {
            configTypeList = ArrayList()
            ConfigViewType.entries.forEach {
                configTypeList.add(it.status)
            }
            configTypeAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                configTypeList
            )
            binding.configTypeAutoComplete.setAdapter(configTypeAdapter)
            binding.selectConfigType.visibility = View.VISIBLE
        }
        if (filterOption.patchFilterOptions.contains(CONFIG_STATUS)) {
            configStatusList = ArrayList()
            ConfigStatus.entries.forEach {
                configStatusList.add(it.status)
            }
            configStatusAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                configStatusList
            )
            binding.configStatusAutoComplete.setAdapter(configStatusAdapter)
            binding.selectConfigStatus.visibility = View.VISIBLE
        }
        // Tied to the view lifecycle, so updates stop when the view is destroyed. The lambda acts
        // only when getContentIfNotHandled yields content.
        viewModel.filterDetails.observe(viewLifecycleOwner) { eventResponse ->
            eventResponse.getContentIfNotHandled()?.let {
                // The first element decides the path. If it is false, all three fields get
                // fetch-error text. If it is true, the nested second element carries the server
                // response, and a null response changes nothing.
                if (it.first) {
                    val customGroupDataResp = it.second.second
                    customGroupDataResp?.let {
                        // Plain let with isNullOrEmpty means a null list and an empty list are
                        // handled alike and fall into the else branch.
                        customGroupDataResp.message_response?.serverProperties?.custom_groups.let { it1 ->
                            if (!it1.isNullOrEmpty()) {
                                // The cast requires the runtime list to be an ArrayList, or it
                                // throws ClassCastException; the adapter is built over that same
                                // list instance.
                                customGroupList = it1 as ArrayList<String>
                                customGroupListAdapter = ArrayAdapter(
                                    requireContext(),
                                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                    customGroupList
                                )
                                binding.customGroupAutoComplete.setAdapter(customGroupListAdapter)
                            } else {
                                // An empty list is read one of two ways. With a network, the
                                // server really has no groups, so the field is disabled with an
                                // empty-state hint. Without one, the emptiness counts as a failed
                                // fetch and error text is shown.
                                if (LaaFUtil.isNetworkAvailable(requireContext())) {
                                    // Clearing the container's hint lets the empty-state message
                                    // set on the inner text field be the one displayed.
                                    binding.selectCustomGroup.hint = null
                                    binding.customGroupAutoComplete.hint =
                                        getString(R.string.filters_empty_groups)
                                    binding.selectCustomGroup.isEnabled = false
                                    binding.customGroupAutoComplete.isEnabled = false
                                } else {
                                    binding.customGroupAutoComplete.error =
                                        getString(R.string.filters_error_fetching_groups)
                                }
                            }
                        }
                        // Domains follow the same rules as custom groups: adapter when non-empty,
                        // disabled with a hint when online and empty, error text when offline.
                        customGroupDataResp.message_response?.serverProperties?.domains.let { it1 ->
                            if (!it1.isNullOrEmpty()) {
                                domainList = it1 as ArrayList<String>
                                domainListAdapter = ArrayAdapter(
                                    requireContext(),
                                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                    domainList
                                )
                                binding.domainAutoComplete.setAdapter(domainListAdapter)
                            } else {
                                if (LaaFUtil.isNetworkAvailable(requireContext())) {
                                    binding.selectDomain.hint = null
                                    binding.domainAutoComplete.hint =
                                        getString(R.string.filters_empty_domain)
                                    binding.selectDomain.isEnabled = false
                                    binding.domainAutoComplete.isEnabled = false
                                } else {
                                    binding.domainAutoComplete.error =
                                        getString(R.string.filters_error_fetching_domains)
                                }
                            }
                        }
                        // Branch offices follow the same three-way handling as the two lists
                        // above.
                        customGroupDataResp.message_response?.serverProperties?.branch_offices.let { it1 ->
                            if (!it1.isNullOrEmpty()) {
                                branchOfficeList = it1 as ArrayList<String>
                                branchOfficeAdapter = ArrayAdapter(
                                    requireContext(),
                                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                    branchOfficeList
                                )
                                binding.branchOfficeAutoComplete.setAdapter(branchOfficeAdapter)
                            } else {
                                if (LaaFUtil.isNetworkAvailable(requireContext())) {
                                    binding.selectBranchOffice.hint = null
                                    binding.branchOfficeAutoComplete.hint =
                                        getString(R.string.filters_empty_groups)
                                    binding.selectBranchOffice.isEnabled = false
                                    binding.branchOfficeAutoComplete.isEnabled = false
                                } else {
                                    binding.branchOfficeAutoComplete.error =
                                        getString(R.string.filters_error_fetching_branch_office)
                                }
                            }
                        }
                    }
                } else {
                    // On a failed fetch, all three server-backed fields show errors even if only
                    // one of them was requested.
                    binding.customGroupAutoComplete.error =
                        getString(R.string.filters_error_fetching_groups)
                    binding.domainAutoComplete.error =
                        getString(R.string.filters_error_fetching_domains)
                    binding.branchOfficeAutoComplete.error =
                        getString(R.string.filters_error_fetching_branch_office)
                }
            }
        }
        // Holds the committed custom group. Apply sends this value, not the field text, so typed
        // text that was never picked from the list is never submitted.
        var updatePrevCGFilter: String? = null
        prevFilters.customGroupData?.let {
            updatePrevCGFilter = it
            // Seeds the committed value so an untouched field still submits its previous
            // selection.
            binding.customGroupAutoComplete.setText(it)
        }
        // The position refers to the (possibly filtered) dropdown, so read the item from it
        binding.customGroupAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            updatePrevCGFilter = parent.getItemAtPosition(position) as String
        }
        // On focus loss the text reverts to the committed value. For example, with "Finance"
        // committed and "Fin" typed, leaving the field shows "Finance" again; with nothing
        // committed, setText(null) empties the field.
        binding.customGroupAutoComplete.setOnFocusChangeListener { _, b ->
            if (!b) {
                binding.customGroupAutoComplete.setText(updatePrevCGFilter)
                UiUtils.hideKeyboard(requireActivity())
            }
        }
        // Domain uses the same committed-value and revert-on-blur scheme as custom group.
        var updatePrevDomainFilter: String? = null
        prevFilters.domain?.let {
            updatePrevDomainFilter = it
            binding.domainAutoComplete.setText(it)
        }
        binding.domainAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            updatePrevDomainFilter = parent.getItemAtPosition(position) as String
        }
        binding.domainAutoComplete.setOnFocusChangeListener { _, b ->
            if (!b) {
                binding.domainAutoComplete.setText(updatePrevDomainFilter)
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        // Branch office uses the same committed-value and revert-on-blur scheme.
        var updatePrevBranchOfficeFilter: String? = null
        prevFilters.branchOffice?.let {
            updatePrevBranchOfficeFilter = it
            binding.branchOfficeAutoComplete.setText(it)
        }

        binding.branchOfficeAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            updatePrevBranchOfficeFilter = parent.getItemAtPosition(position) as String
        }

        binding.branchOfficeAutoComplete.setOnFocusChangeListener { _, b ->
            if (!b) {
                binding.branchOfficeAutoComplete.setText(updatePrevBranchOfficeFilter)
                UiUtils.hideKeyboard(requireActivity())
            }
        }
        // Reads the six enum-backed values as text from each layout's edit text, turns them back
        // into enum values, and builds one PatchFilters object.
        binding.apply.setOnClickListener {
            val prevPlat = binding.selectPlatform.editText?.text.toString()
            val prevPatchStatus = binding.selectPatchStatus.editText?.text.toString()
            val prevApproval = binding.selectPatchApproval.editText?.text.toString()
            val prevSeverity = binding.selectPatchSeverity.editText?.text.toString()
            val prevConfigType = binding.selectConfigType.editText?.text.toString()
            val prevConfigStatus = binding.selectConfigStatus.editText?.text.toString()

            // Empty text becomes null, meaning no filter on that field; any other text goes
            // through the enum's lookup by name or status.
            val mPlatform =
                if (prevPlat.isEmpty()) null else OSPlatformType.setOSPlatformTypeByName(prevPlat)
            val mPatchStatus =
                if (prevPatchStatus.isEmpty()) null else PatchStatus.setStatusByString(
                    prevPatchStatus
                )
            // The approval text is parsed with the legacy API lookup and kept as the value of the
            // API that the server speaks, which the patch lists read.
            val dcApi = PMPRepository.getApiVersionToUse() == APIVersion.DC_API
            val mApproval =
                if (prevApproval.isEmpty()) null else {
                    ApprovalStatusLegacyAPI.setApprovalStatusByStaticName(
                        prevApproval
                    )
                }
            val mSeverity =
                if (prevSeverity.isEmpty()) null else Severity.setSeverityByStatus(prevSeverity)
            val mConfigStatus =
                if (prevConfigStatus.isEmpty()) null else ConfigStatus.setConfigStatusByStatus(
                    prevConfigStatus
                )
            val mConfigType =
                if (prevConfigType.isNotEmpty()) ConfigViewType.setConfigViewByStatus(
                    prevConfigType
                ) else null

            // At most one approval slot is non-null. When dcApi is false, the legacy value goes in
            // the legacy slot and the DC slot is null. When dcApi is true, the legacy slot is null
            // and the DC slot holds the legacy value converted by
            // getDCApprovalStatusFromLegacyValue.
            prevFilters = PatchFilters(
                mPatchStatus,
                mApproval.takeUnless { dcApi },
                mApproval?.let { ApprovalStatusDCAPI.getDCApprovalStatusFromLegacyValue(it) }.takeIf { dcApi },
                severity = mSeverity,
                domain = updatePrevDomainFilter,
                branchOffice = updatePrevBranchOfficeFilter,
                customGroupData = updatePrevCGFilter,
                platform = mPlatform,
                viewType = mConfigType,
                configStatus = mConfigStatus
            )
            // Delivery depends on which provider option opened the screen. The casts assume each
            // view model exposes a MutableLiveData. postValue hands the value to the main thread,
            // so observers receive it after this handler returns.
            if (filterOption == PatchFilterProvider.PATCH_BASED_DEVICES) {
                (patchFilterViewModel.patchFilters as MutableLiveData<PatchFilters>).postValue(prevFilters)
            } else if (filterOption == PatchFilterProvider.DEVICE_BASED_PATCHES) {
                (deviceFilterViewModel.patchFilters as MutableLiveData<PatchFilters>).postValue(prevFilters)
            } else {
                // Set filter fragment result
                setFragmentResult(
                    REQUEST_KEY, bundleOf(
                        RESPONSE_KEY to prevFilters
                    )
                )
            }
            // Closes the filter screen; for the two view-model routes, the earlier screen picks
            // the filters up from the shared view model.
            findNavController().navigateUp()
        }
        // Only empties the form and the committed values; nothing is delivered until apply is
        // tapped.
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
            // Needed because apply reads these variables rather than the text, so without the
            // reset the cleared fields would still submit their old selections.
            updatePrevCGFilter = null
            updatePrevDomainFilter = null
            updatePrevBranchOfficeFilter = null
        }
    }

    /**
     * The fragment can outlive its view, so the binding is dropped here to avoid holding destroyed
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
