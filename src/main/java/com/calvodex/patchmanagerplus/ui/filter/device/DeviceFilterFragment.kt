/*
 * Shows a device-filter form, prefilled from the navigation argument deviceFilter, with only the
 * fields listed in deviceFilterOption made visible; some fields also depend on the user's patch
 * read permission. Platform, health, scan, live, approval and agent dropdowns are filled at once
 * from enum entries. Custom group, domain and branch office lists arrive later from
 * FilterFragmentViewModel.getFilters through the filterDetails LiveData. Apply turns the field
 * contents into a DeviceFilters object, publishes it under REQUEST_KEY/RESPONSE_KEY and navigates
 * up. Clear all only empties the fields, so the user still has to press Apply.
 */
package com.calvodex.patchmanagerplus.ui.filter.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.DeviceFilterProvider.DeviceFilterOptions
import com.calvodex.patchmanagerplus.databinding.FragmentDeviceFilterBinding
import com.calvodex.patchmanagerplus.ui.filter.FilterFragmentViewModel
import com.calvodex.uem.framework.filters.AgentContactStatus
import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.ScanStatus
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

/**
 * On phones the title goes into the host activity's toolbar. On tablets the dialog gets rounded
 * corners and shows its own in-layout title instead.
 */
class DeviceFilterFragment : DialogFragment() {

    private var _binding: FragmentDeviceFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Supplies both the current filter values (deviceFilter) and the set of filter options this
     * screen may show (deviceFilterOption).
     */
    private val filterFragmentArgs by navArgs<DeviceFilterFragmentArgs>()
    /**
     * The lists and adapters below are assigned only when their field is enabled, or when the
     * server returns data for it. Reading one that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var platformList: ArrayList<String>
    private lateinit var healthList: ArrayList<String>
    private lateinit var domainList: ArrayList<String>
    private lateinit var customGroupList: ArrayList<String>
    private lateinit var branchOfficeList: ArrayList<String>

    // Status lists
    private lateinit var scanStatusList: ArrayList<String>
    private lateinit var liveStatusList: ArrayList<String>
    private lateinit var computerApprovalList: ArrayList<String>
    private lateinit var agentInstallationStatus: ArrayList<String>
    private lateinit var agentContactStatus: ArrayList<String>

    // Adapters
    private lateinit var platformAdapter: ArrayAdapter<String>
    private lateinit var healthAdapter: ArrayAdapter<String>
    private lateinit var domainListAdapter: ArrayAdapter<String>
    private lateinit var customGroupListAdapter: ArrayAdapter<String>
    private lateinit var branchOfficeAdapter: ArrayAdapter<String>

    // Status adapters
    private lateinit var scanListAdapter: ArrayAdapter<String>
    private lateinit var liveStatusListAdapter: ArrayAdapter<String>
    private lateinit var computerApprovalAdapter: ArrayAdapter<String>
    private lateinit var agentInstallationAdapter: ArrayAdapter<String>
    private lateinit var agentContactAdapter: ArrayAdapter<String>

    /**
     * Scoped to this fragment, so the fetched server lists live as long as this fragment instance.
     */
    private val viewModel : FilterFragmentViewModel by viewModels()

    companion object {
        // The caller must register its result listener with this same request key and read the
        // bundle with RESPONSE_KEY.
        const val REQUEST_KEY = "FilterFragment_REQUEST_KEY"
        const val RESPONSE_KEY = "FilterFragment_RESPONSE_KEY"
        const val PLATFORM_KEY = 11
        const val HEALTH_KEY = 12
        const val CUSTOMGROUP_KEY = 13
        const val DOMAIN_KEY = 14
        const val BRANCH_OFFICE_KEY = 15
        const val SCAN_STATUS_KEY = 16
        const val LIVE_STATUS_KEY = 17
        const val APPROVAL_STATUS_KEY = 18
        const val AGENT_CONTACT_STATUS = 19
        const val AGENT_INSTALLATION_STATUS = 20
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created before the branch below because the tablet branch touches
        // binding.title.
        _binding = FragmentDeviceFilterBinding.inflate(layoutInflater)
        if (!TabletUtils.isTablet(resources)) {
            (activity as PMPRootActivity).setMasterToolBarText(
                null,
                getString(R.string.title_filter)
            )
        } else {
            AlertDialogUtils.roundedCorner(this)
            binding.title.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declared as var because the Apply handler replaces it with the newly built filter before
        // sending it back.
        var deviceFilter = filterFragmentArgs.deviceFilter
        val deviceFilterOption = filterFragmentArgs.deviceFilterOption
        // Each non-null incoming value is written into its field as display text. This happens
        // even for fields that stay hidden, and Apply later reads that text back, so a hidden
        // field passes its incoming value through unchanged.
        deviceFilter.platform?.let {
            binding.platformAutoComplete.setText(it.platformName)
        }
        deviceFilter.domain?.let { binding.domainAutoComplete.setText(it) }
        deviceFilter.customGroupData?.let { binding.customGroupAutoComplete.setText(it) }
        deviceFilter.branchOffice?.let { binding.branchOfficeAutoComplete.setText(it) }
        deviceFilter.health?.let { binding.deviceHealthAutoComplete.setText(it.status) }
        deviceFilter.scanStatus?.let { binding.deviceScanStatus.setText(it.status) }
        deviceFilter.liveStatus?.let { binding.deviceLiveStatus.setText(it.statusName) }
        deviceFilter.computerApprovalStatus?.let {
            binding.computerApprovalStatus.setText(it.statusName)
        }
        deviceFilter.agentInstallationStatus?.let {
            binding.agentInstallationAutoComplete.setText(it.displayName)
        }
        deviceFilter.agentContactStatus?.let {
            binding.agentContactAutoComplete.setText(it.contactDaysForDisplayValue)
        }

        // Any one of the three server-backed options triggers a single fetch and shows all three
        // fields together.
        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.DOMAIN) ||
            deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.BRANCH_OFFICE) ||
            deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.CUSTOM_GROUPS)
        ) {
            viewModel.getFilters()
            binding.selectCustomGroup.visibility = View.VISIBLE
            binding.selectDomain.visibility = View.VISIBLE
            binding.selectBranchOffice.visibility = View.VISIBLE
        }

        // Platform and health appear only for users with patch read permission, while agent
        // installation, agent contact and live status appear only for users without it. Approval
        // and scan status depend on the option set alone.
        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.PLATFORM) && isPatchReadUser()) {
            platformList = ArrayList()

            // The dropdown order follows the declaration order of OSPlatformType.entries.
            for (platformType in OSPlatformType.entries) {
                platformList.add(platformType.platformName)
            }
            platformAdapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                platformList
            )
            binding.platformAutoComplete.setAdapter(platformAdapter)
            binding.selectPlatform.visibility = View.VISIBLE
        }

        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.AGENT_INSTALLATION_STATUS) && !isPatchReadUser()) {
            initializeAgentInstallation()
        }

        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.AGENT_CONTACT_STATUS) && !isPatchReadUser()) {
            initializeAgentContactStatus()
        }


        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.HEALTH) && isPatchReadUser()) {
            initializeHealthData()
        }
        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.DEVICE_APPROVAL_STATUS)) {
            initializeComputerApprovalStatusData()
        }
        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.LIVE_STATUS) && !isPatchReadUser()) {
            initializeLiveStatusData()
        }
        if (deviceFilterOption.deviceFilterOptions.contains(DeviceFilterOptions.SCAN_STATUS)) {
            initializeScanStatusData()
        }
        // The observer is tied to the view lifecycle, so it stops before onDestroyView clears the
        // binding. When getContentIfNotHandled yields null, nothing in the form changes.
        viewModel.filterDetails.observe(viewLifecycleOwner){
            val result = it.getContentIfNotHandled()
             result?.let {
                // first is the success flag and second.second the response model. A successful
                // result with a null model leaves all three fields untouched.
                val isSuccess = it.first
                if (isSuccess) {
                    val payload =it.second.second
                    payload?.let { model ->
                        model.message_response?.serverProperties?.custom_groups?.takeIf { it.isNotEmpty() }?.let { data ->
                            customGroupList = data as ArrayList<String>
                            // takeIf treats an empty list the same as a missing one, so both go to
                            // the run block below. The cast requires the runtime list to be an
                            // ArrayList, otherwise it throws ClassCastException.
                            customGroupListAdapter =
                                ArrayAdapter(
                                    requireContext(),
                                    androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                    customGroupList
                                )
                            binding.customGroupAutoComplete.setAdapter(customGroupListAdapter)
                        } ?: run {
                            // With no groups to choose from, both the layout and the text field
                            // are disabled. The network check picks the hint: with a connection
                            // the list is taken as genuinely empty, without one the field shows a
                            // fetch error.
                            binding.selectCustomGroup.isEnabled = false
                            binding.customGroupAutoComplete.isEnabled = false
                            if(LaaFUtil.isNetworkAvailable(requireContext())) {
                                binding.selectCustomGroup.hint = null
                                binding.customGroupAutoComplete.hint =
                                    getString(R.string.filters_empty_groups)
                            }else{
                                binding.customGroupAutoComplete.hint =
                                    getString(R.string.filters_error_fetching_groups)
                                binding.customGroupAutoComplete.error =
                                    getString(R.string.filters_error_fetching_groups)
                            }
                        }

                        model.message_response?.serverProperties?.domains?.takeIf { it.isNotEmpty() }?.let { data ->
                            domainList = data as ArrayList<String>
                            // Same handling as custom groups: a non-empty list becomes the
                            // dropdown, while empty or missing data disables the field with an
                            // empty or error hint depending on connectivity.
                            domainListAdapter = ArrayAdapter( requireContext(),
                                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                domainList
                            )
                            binding.domainAutoComplete.setAdapter(domainListAdapter)
                        } ?: run {
                            binding.selectDomain.isEnabled = false
                            binding.domainAutoComplete.isEnabled = false
                            if(LaaFUtil.isNetworkAvailable(requireContext())) {
                                binding.selectDomain.hint = null
                                binding.domainAutoComplete.hint =
                                    getString(R.string.filters_empty_domain)
                            }else{
                                binding.domainAutoComplete.hint =
                                    getString(R.string.filters_error_fetching_domains)
                                binding.domainAutoComplete.error =
                                    getString(R.string.filters_error_fetching_domains)
                            }
                        }

                        model.message_response?.serverProperties?.branch_offices?.takeIf { it.isNotEmpty() }?.let { data ->
                            branchOfficeList = data as ArrayList<String>
                            // Same pattern for branch offices. Disabling happens regardless of
                            // connectivity; only the hint and error text differ.
                            branchOfficeAdapter = ArrayAdapter( requireContext(),
                                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                                branchOfficeList
                            )
                            binding.branchOfficeAutoComplete.setAdapter(branchOfficeAdapter)
                        } ?: run {
                            binding.selectBranchOffice.isEnabled = false
                            binding.branchOfficeAutoComplete.isEnabled = false
                            if(LaaFUtil.isNetworkAvailable(requireContext())) {
                                binding.selectBranchOffice.hint = null
                                binding.branchOfficeAutoComplete.hint =
                                    getString(R.string.filters_empty_groups)
                            }else{
                                binding.branchOfficeAutoComplete.hint =
                                    getString(R.string.filters_error_fetching_branch_office)
                                binding.branchOfficeAutoComplete.error =
                                    getString(R.string.filters_error_fetching_branch_office)
                            }
                        }

                    }
                } else {
                    // On a failed fetch the three fields get error text but stay enabled, and no
                    // adapters are attached.
                    binding.customGroupAutoComplete.error = getString(R.string.filters_error_fetching_groups)
                    binding.domainAutoComplete.error = getString(R.string.filters_error_fetching_domains)
                    binding.branchOfficeAutoComplete.error = getString(R.string.filters_error_fetching_branch_office)
                }

            }
        }


        //custom group action listeners
        var customGroup: String? = null
        // customGroup holds the last value picked from the dropdown, starting from the incoming
        // filter. Apply sends this variable, not the field's text, so typed text that was never
        // picked from the list is not sent.
        deviceFilter.customGroupData?.let {
            customGroup = it
            binding.customGroupAutoComplete.setText(it)
        }
        // position indexes the dropdown's current, possibly filtered, items.
        binding.customGroupAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            customGroup = parent.getItemAtPosition(position) as String
        }
        // On focus loss the text is reset to the tracked value. For example, with "GroupA"
        // prefilled, typing "Gro" and leaving the field puts "GroupA" back; with nothing tracked,
        // setText(null) empties the field.
        binding.customGroupAutoComplete.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus){
                binding.customGroupAutoComplete.setText(customGroup)
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        //domain action listeners
        var domain: String? = null
        // Domain follows the same tracked-value rule as custom group: only a dropdown pick or the
        // incoming value counts.
        deviceFilter.domain?.let {
            domain = it
            binding.domainAutoComplete.setText(it)
        }
        binding.domainAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            domain = parent.getItemAtPosition(position) as String
        }
        binding.domainAutoComplete.setOnFocusChangeListener { v, hasFocus ->
                if(!hasFocus){
                    binding.domainAutoComplete.setText(domain)
                    UiUtils.hideKeyboard(requireActivity())
                }
        }

        //branch office action listeners
        var branchOffice: String? = null
        // Branch office uses the same rule; an item click is the only thing that changes the
        // tracked value after the prefill.
        deviceFilter.branchOffice?.let {
            branchOffice = it
            binding.branchOfficeAutoComplete.setText(it)
        }
        binding.branchOfficeAutoComplete.setOnItemClickListener { parent, _, position, _ ->
            branchOffice = parent.getItemAtPosition(position) as String
        }
        binding.branchOfficeAutoComplete.setOnFocusChangeListener { v, hasFocus ->
                if(!hasFocus){
                    binding.branchOfficeAutoComplete.setText(branchOffice)
                    UiUtils.hideKeyboard(requireActivity())
                }
        }

        //Send the selected filters back as the fragment result
        binding.apply.setOnClickListener {
            // These seven fields are read from the text layouts at the moment Apply is pressed,
            // including hidden fields that still hold prefilled text.
            val platform = binding.selectPlatform.editText?.text.toString()
            val healthStatus = binding.selectDeviceHealth.editText?.text.toString()
            val scanStatus = binding.selectDeviceScanStatus.editText?.text.toString()
            val liveStatus = binding.selectDeviceLiveStatus.editText?.text.toString()
            val approvalStatus = binding.selectComputerApprovalStatus.editText?.text.toString()
            val installationStatus = binding.selectAgentInstallationStatus.editText?.text.toString()
            val contactStatus = binding.selectAgentContactStatus.editText?.text.toString()

            // Empty text means no filter and becomes null. Any other text goes to the enum's
            // lookup-by-display-string helper, so the text must match a display name that the
            // matching initializer put into its dropdown.
            val platformType = if (platform.isEmpty()) null else OSPlatformType.setOSPlatformTypeByName(platform)
            val health = if (healthStatus.isEmpty()) null else Health.setHealthStatusByStatus(healthStatus)
            val scan = if (scanStatus.isEmpty()) null else ScanStatus.setScanStatusByStatus(scanStatus)
            val live = if (liveStatus.isEmpty()) null else LiveStatus.setLiveStatusByPlatform(liveStatus)
            val installation = if (installationStatus.isEmpty()) null else AgentInstallStatus.setInstallationStatus(installationStatus)
            val contact = if (contactStatus.isEmpty()) null else AgentContactStatus.setApprovalStatus(contactStatus)
            // APPROVED never appears in the approval dropdown, but an incoming APPROVED filter is
            // still prefilled as text and is converted back here.
            val approval = if (approvalStatus.isNotEmpty()) ComputerApprovalStatus.setApprovalStatusByStatus(approvalStatus) else null



             // The three server-backed values come from the tracked variables, and every other
             // value comes from the conversions above.
             deviceFilter = DeviceFilters(
                health = health,
                customGroupData = customGroup,
                scanStatus = scan,
                liveStatus = live,
                branchOffice = branchOffice,
                domain = domain,
                platform = platformType,
                computerApprovalStatus = approval,
                agentInstallationStatus = installation,
                agentContactStatus = contact
            )

            // The result is set before navigating up so it is queued for the caller's listener.
            // bundleOf only accepts values a Bundle can hold, so DeviceFilters must be Parcelable
            // or Serializable, otherwise it throws IllegalArgumentException.
            setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to deviceFilter))
            findNavController().navigateUp()
        }

        //clear all action listener
        binding.clearAll.setOnClickListener {
            // Clearing text also empties hidden fields, so a hidden prefilled value is dropped on
            // the next Apply.
            binding.platformAutoComplete.setText(null)
            binding.deviceHealthAutoComplete.setText(null)
            binding.customGroupAutoComplete.setText(null)
            binding.domainAutoComplete.setText(null)
            binding.branchOfficeAutoComplete.setText(null)
            binding.deviceScanStatus.setText(null)
            binding.agentContactAutoComplete.setText(null)
            binding.agentInstallationAutoComplete.setText(null)
            binding.deviceLiveStatus.setText(null)
            binding.computerApprovalStatus.setText(null)
            // The tracked values must be reset as well. Otherwise Apply would still send the old
            // group, domain and branch office even though their fields look empty.
            customGroup = null
            domain = null
            branchOffice = null
        }
    }

    /**
     * Builds the dropdown from each AgentInstallStatus display name, which is the text that
     * AgentInstallStatus.setInstallationStatus receives on Apply, then makes the field visible.
     */
    private fun initializeAgentInstallation() {
        agentInstallationStatus = ArrayList()
        for (installStatus in AgentInstallStatus.entries) {
            agentInstallationStatus.add(installStatus.displayName)
        }
        agentInstallationAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            agentInstallationStatus
        )
        binding.agentInstallationAutoComplete.setAdapter(agentInstallationAdapter)
        binding.selectAgentInstallationStatus.visibility = View.VISIBLE
    }

    /**
     * Uses contactDaysForDisplayValue both here and in the prefill, so that selections and
     * incoming values share one text form for AgentContactStatus.setApprovalStatus.
     */
    private fun initializeAgentContactStatus() {
        agentContactStatus = ArrayList()
        for (contactStatus in AgentContactStatus.entries) {
            agentContactStatus.add(contactStatus.contactDaysForDisplayValue)
        }
        agentContactAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            agentContactStatus
        )
        binding.agentContactAutoComplete.setAdapter(agentContactAdapter)
        binding.selectAgentContactStatus.visibility = View.VISIBLE
    }

    /**
     * Health entries are listed by their status string, the same form that
     * Health.setHealthStatusByStatus converts back on Apply.
     */
    private fun initializeHealthData() {
        healthList = ArrayList()
        for (healths in Health.entries) {
            healthList.add(healths.status)
        }
        healthAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            healthList
        )
        binding.deviceHealthAutoComplete.setAdapter(healthAdapter)
        binding.selectDeviceHealth.visibility = View.VISIBLE
    }

    /**
     * Builds the approval dropdown from every ComputerApprovalStatus entry except APPROVED. For
     * example, an enum with three entries yields a two-item list.
     */
    private fun initializeComputerApprovalStatusData() {
        computerApprovalList = ArrayList()
        for (approveData in ComputerApprovalStatus.entries) {
            if (approveData == ComputerApprovalStatus.APPROVED) continue
            computerApprovalList.add(approveData.statusName)
        }
        computerApprovalAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            computerApprovalList
        )
        binding.computerApprovalStatus.setAdapter(computerApprovalAdapter)
        binding.selectComputerApprovalStatus.visibility = View.VISIBLE
    }


    /**
     * Live status entries are shown by statusName, which is then passed to
     * LiveStatus.setLiveStatusByPlatform on Apply.
     */
    private fun initializeLiveStatusData() {
        liveStatusList = ArrayList()
        for (liveStatus in LiveStatus.entries) {
            liveStatusList.add(liveStatus.statusName)
        }
        liveStatusListAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            liveStatusList
        )
        binding.deviceLiveStatus.setAdapter(liveStatusListAdapter)
        binding.selectDeviceLiveStatus.visibility = View.VISIBLE
    }


    /**
     * Scan status entries are shown by status; an empty selection stays null rather than matching
     * any entry.
     */
    private fun initializeScanStatusData() {
        scanStatusList = ArrayList()
        for (scanStatus in ScanStatus.entries) {
            scanStatusList.add(scanStatus.status)
        }
        scanListAdapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            scanStatusList
        )
        binding.deviceScanStatus.setAdapter(scanListAdapter)
        binding.selectDeviceScanStatus.visibility = View.VISIBLE
    }

    /**
     * The permission is checked again on every call, so each gated field in onViewCreated reads
     * the permission state at that moment.
     */
    private fun isPatchReadUser() =
        UserPermission.checkUserPermission(
            UserPermission.Permission.READ,
            UserPermission.Module.PATCH_MGMT
        )

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so releasing the binding here stops it from holding
        // on to the destroyed view hierarchy.
        _binding = null
    }

}
