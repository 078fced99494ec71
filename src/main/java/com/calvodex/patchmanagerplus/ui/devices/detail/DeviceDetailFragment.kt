/*
 * Shows the details of one device, decoded from fragment arguments, as a key-value list plus, in
 * the all-systems view, a horizontal list of patch counts. The device record and its view type are
 * emitted as a pair into deviceDetails on the parent-scoped DeviceDetailViewModel, and that same
 * flow is then collected to fill both lists. A device-action menu is attached only while the view
 * model reports fragment 0 as visible in single-pane mode. Action outcomes arrive through the
 * listener from handleActionResponse and end as snack bars, which are shown only while the
 * fragment is attached.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.error.LocalErrorParser.checkIfErrorObjectIsAvailable
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarType
import com.calvodex.patchmanagerplus.databinding.FragmentDeviceDetailBinding
import com.calvodex.patchmanagerplus.ui.action.ActionStatusListener
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView
import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.patchmanagerplus.util.ui.UIUtil.isSinglePaneMode
import com.calvodex.uem.framework.helper.Utilities.toCheckedLong
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import com.calvodex.uem.uisdk.security.SecurityUiHelper.setScreenCaptureEnabled
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DeviceDetailFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so every fragment using that owner shares fragmentShown and
     * deviceDetails; requireParentFragment throws if this fragment is not nested in another
     * fragment.
     */
    private val viewModel by viewModels<DeviceDetailViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val deployPatchViewModel by activityViewModels<DeployPatchViewModel>()

    /**
     * Assigned in onCreateView; reading binding before that point throws because of the non-null
     * assertion.
     */
    private var _binding: FragmentDeviceDetailBinding? = null
    internal val binding: FragmentDeviceDetailBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDeviceDetailBinding.inflate(inflater, container, false)
        LogMaster.info("SCREEN_NAVIGATION", "DEVICE_DETAIL_SCREEN")
        // Runs only when a context is present, and passes the fragment's lifecycleScope, so any
        // coroutine the helper launches there ends when the fragment is destroyed.
        context?.let {
            AgentUninstallOTPHelper.getAgentSecuritySettings(
                it,
                lifecycleScope
            )
        }
        return binding.root
    }

    /**
     * Maps a menu item id to its device action, for example R.id.lock_device_detail to LOCK; any
     * id not listed gives null, so callers can tell that the item is not a device action.
     */
    internal fun getActionForID(menuId: Int): SupportedAction? = when (menuId) {
        R.id.wol_device_detail -> SupportedAction.WAKE_ON_LAN
        R.id.restart_device_detail -> SupportedAction.RESTART
        R.id.shutdown_device_detail -> SupportedAction.SHUTDOWN
        R.id.lock_device_detail -> SupportedAction.LOCK
        R.id.standby_device_detail -> SupportedAction.STANDBY
        R.id.hibernate_device_detail -> SupportedAction.HIBERNATE
        R.id.uninstall_agent_detail -> SupportedAction.UNINSTALL_AGENT
        R.id.remove_agent_detail -> SupportedAction.REMOVE_AGENT
        R.id.scan_detail -> SupportedAction.PATCH_SCAN
        else -> null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the list's bottom by the system bar inset so the last rows can scroll clear of the
        // navigation bar; the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.deviceDetailsList) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = systemBarInsets.bottom)
            insets
        }

        val deviceInfo = CustomSerializer.decodeFromString<ResourceData>(
            arguments?.getString("DeviceInfo") ?: ""
        )
        // A missing SelectedViewType argument falls back to looking up view id 0.
        val selectedViewInfo =
            DevicesView.getDeviceViewById(arguments?.getInt("SelectedViewType") ?: 0)
        // Kept outside the observer so each emission can find and remove the provider registered
        // by the previous one.
        var menuProvider: DeviceDetailMenuProvider? = null
        // Each non-null emission first removes the current provider, so at most one is ever
        // registered; for example, 0 in single-pane mode adds a provider, and a later 1 removes it
        // without adding another.
        viewModel.fragmentShown.observe(viewLifecycleOwner) { visibleFragmentId ->
            visibleFragmentId?.let {
                menuProvider?.let { provider -> requireActivity().removeMenuProvider(provider) }
                menuProvider = null
                // In multi-pane mode no provider is added, whatever fragment id is shown.
                if (it == 0 && isSinglePaneMode(resources)) {
                    val provider = DeviceDetailMenuProvider(selectedViewInfo, deviceInfo, this)
                    // Registering with viewLifecycleOwner also removes the provider automatically
                    // when the view is destroyed.
                    requireActivity().addMenuProvider(
                        provider,
                        viewLifecycleOwner
                    )
                    menuProvider = provider
                }
            }
        }

        val deviceDetailAdapter = KeyValueListAdapter()
        binding.deviceDetailsList.adapter = deviceDetailAdapter
        // The pair from the arguments is emitted before the flow is collected; collectLatest then
        // cancels an unfinished block whenever a newer pair arrives.
        lifecycleScope.launch {
            viewModel.deviceDetails.emit(selectedViewInfo to deviceInfo)
            viewModel.deviceDetails.collectLatest {
                // A null pair leaves both lists showing their previous content.
                if (it == null) return@collectLatest
                deviceDetailAdapter.submitList(generateKeyValueListItemFromData(it.second, it.first))

                // The all-systems view shows the device's patch counts, rebuilt on every emission
                // so they match the newest device data.
                when (it.first) {
                    DevicesView.ALL_SYSTEMS -> {
                        binding.deviceDetailHorizontalList.isVisible = true
                        binding.deviceDetailHorizontalList.adapter =
                            DevicePatchesAdapter(generateDevicePatchesFromData(it.second) ?: emptyList())
                    }

                    // Views without patch counts show only the key value list.
                    else -> binding.deviceDetailHorizontalList.isVisible = false
                }
            }
        }
    }

    /**
     * Returns a new listener on each call; initiation is ignored, and success and failure are
     * turned into snack bars through the helpers below.
     */
    internal fun handleActionResponse() = object : ActionStatusListener {
        override fun onActionInitiated(action: SupportedAction) {
            /** No-op **/
        }

        override fun onActionSuccess(action: SupportedAction, response: String) {
            handleSuccessResponse(action)
        }

        override fun onActionFailed(action: SupportedAction, errorModel: ErrorModel) {
            // Passes the server's actual error text, which may be null and then leads to the
            // generic failure message.
            handleFailureResponse(action, errorModel.serverError.actualError)
        }
    }

    /**
     * Fills the action's success string resource with the action's localized name as its format
     * argument.
     */
    private fun handleSuccessResponse(actions: SupportedAction) {
        val message =
            getString(actions.actionInitSuccessMsg, getString(actions.actionName))
        showMessage(message, SnackBarType.SUCCESS)
    }

    /**
     * Server error text is first given to checkIfErrorObjectIsAvailable; when that returns null,
     * or when there is no text at all, the message falls back to the action's failure template
     * filled with its name.
     */
    private fun handleFailureResponse(actions: SupportedAction, errorMsg: String?) {
        val message = if (errorMsg != null) {
            errorMsg.checkIfErrorObjectIsAvailable(requireContext()) ?: getString(
                actions.actionInitFailureMsg,
                getString(actions.actionName)
            )
        } else {
            getString(actions.actionInitFailureMsg, getString(actions.actionName))
        }
        showMessage(message, SnackBarType.ERROR)
    }

    /**
     * The snack bar is anchored to binding.root and is skipped when the fragment is detached,
     * since action results can arrive after the user has left the screen.
     */
    private fun showMessage(message: String, type: SnackBarType) =
        checkIfFragmentAttached {
            SnackBarBuilder.buildSnackBar(
                binding.root, message, type
            )
        }

    /**
     * Runs the operation with the context as receiver only when the fragment is added and has a
     * context; otherwise the operation is silently dropped.
     */
    private fun checkIfFragmentAttached(operation: Context.() -> Unit) {
        if (isAdded && context != null) operation(requireContext())
    }

    /**
     * Builds patch counts in a fixed order: missing, MS, TP, BIOS, driver, installed. Any count
     * not above 0 is skipped. For example, missing 5, installed 0 and all others 0 gives just
     * [DevicePatches(5, MISSING_PATCHES)]; all zero gives an empty list, not null.
     */
    internal fun generateDevicePatchesFromData(resourceData: ResourceData?): List<DevicePatches>? {
        resourceData?.let {
            return buildList {
                if (it.missingPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.missingPatches.toCheckedLong(),
                            DevicePatchType.MISSING_PATCHES
                        )
                    )
                }
                if (it.missingMSPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.missingMSPatches.toCheckedLong(),
                            DevicePatchType.MISSING_MS_PATCHES
                        )
                    )
                }
                if (it.missingTPPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.missingTPPatches.toCheckedLong(),
                            DevicePatchType.MISSING_TP_PATCHES
                        )
                    )
                }
                if (it.missingBIOSPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.missingBIOSPatches.toCheckedLong(),
                            DevicePatchType.MISSING_BIOS_PATCHES
                        )
                    )
                }
                if (it.missingDriverPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.missingDriverPatches.toCheckedLong(),
                            DevicePatchType.MISSING_DRIVER_PATCHES
                        )
                    )
                }
                if (it.installedPatches.toCheckedLong() > 0L) {
                    add(
                        DevicePatches(
                            it.installedPatches.toCheckedLong(),
                            DevicePatchType.INSTALLED_PATCHES
                        )
                    )
                }
            }
        }
        // Reached only when resourceData is null; the collector then shows an empty list.
        return null
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so a change to the screen-capture setting made while this
        // screen was in the background takes effect on return.
        setScreenCaptureEnabled(requireActivity(), PrivacySecurityUtil.enableScreenCaptureStatus)
    }

    /**
     * Subtitle rows carry only subTitle, with key and value null. The all-systems view yields 19
     * rows, reboot-pending 16 and any other view 14; a null resourceData still yields every row,
     * with null values.
     */
    internal fun generateKeyValueListItemFromData(
        resourceData: ResourceData?,
        devicesView: DevicesView?,
    ): List<KeyValueListItem> = buildList {
        // Scan details appear only in the all-systems view and always come before the computer
        // details.
        if (devicesView == DevicesView.ALL_SYSTEMS) {
            add(KeyValueListItem(key = null, value = null, subTitle = getString(R.string.device_detail_subtitle_scan_details)))
            add(
                KeyValueListItem(
                    key = getString(R.string.device_detail_scan_status),
                    value = resourceData?.scanStatus?.status,
                    subTitle = null
                )
            )
            add(
                KeyValueListItem(
                    key = getString(R.string.device_detail_last_scan),
                    value = resourceData?.lastScan,
                    subTitle = null
                )
            )
            add(
                KeyValueListItem(
                    key = getString(R.string.device_detail_last_successful_scan),
                    value = resourceData?.lastSuccessfulScan,
                    subTitle = null
                )
            )
            add(
                KeyValueListItem(
                    key = getString(R.string.device_detail_scan_remarks),
                    value = resourceData?.remarksConverted,
                    subTitle = null
                )
            )
        }
        // Section header row that starts the computer details, which every view shows.
        add(KeyValueListItem(key = null, value = null, subTitle = getString(R.string.patch_device_detail_subtitle_computer_details)))
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_health),
                value = resourceData?.health,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_computer),
                value = resourceData?.computerName,
                subTitle = null
            )
        )
        // Domain and reboot reason appear only for reboot-pending systems, placed right after the
        // computer name; the reason is the raw remarks, whereas the all-systems view shows
        // remarksConverted.
        if (devicesView == DevicesView.REBOOT_PENDING_SYSTEMS) {
            add(
                KeyValueListItem(
                    key = getString(R.string.patch_device_detail_domain),
                    value = resourceData?.domain,
                    subTitle = null
                )
            )
            add(
                KeyValueListItem(
                    key = getString(R.string.device_detail_reboot_req_reason),
                    value = resourceData?.remarks,
                    subTitle = null
                )
            )
        }
        // The remaining rows are common to every view and keep this fixed order.
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_logged_on_users),
                value = resourceData?.loggedOnUsers,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_ip_address),
                value = resourceData?.ipAddress,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_mac_address),
                value = resourceData?.macAddress,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.patch_detail_platform),
                value = resourceData?.platformType?.platformName,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_os_version),
                value = resourceData?.operatingSystem,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_language),
                value = resourceData?.language,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_last_boot_time),
                value = resourceData?.lastBootTime,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.patch_device_detail_service_pack),
                value = resourceData?.servicePack,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_owner),
                value = resourceData?.owner,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_owner_email_id),
                value = resourceData?.ownerEmail,
                subTitle = null
            )
        )
        add(
            KeyValueListItem(
                key = getString(R.string.device_detail_location),
                value = resourceData?.location,
                subTitle = null
            )
        )
    }
}
