/*
 * Shows a picker of device list views, as a dialog on tablets and a bottom sheet on phones, and
 * reports the choice to the activity-scoped DevicesViewModel. A caller creates it through
 * newInstance, which stores the current view id and two visibility flags in the arguments.
 * onCreateView reads them back, hides the rows that the flags or the user's patch-management read
 * permission exclude, and highlights the current view. Tapping a row posts that view's id, wrapped
 * in an Event, to deviceSelectionType and then dismisses the picker.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.patchmanagerplus.databinding.FragmentDeviceViewSwitcherBinding
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView.ALL_SYSTEMS
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView.APPROVAL_SYSTEMS
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView.REBOOT_PENDING_SYSTEMS
import com.calvodex.patchmanagerplus.ui.devices.list.DevicesView.SCAN_SYSTEMS
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class DeviceViewSwitcherFragment : AlertDialogFragment() {

    private var _binding: FragmentDeviceViewSwitcherBinding? = null
    /**
     * Throws IllegalStateException if read while _binding is null, such as before onCreateView
     * assigns it.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Scoped to the host activity, so the selection posted here reaches any screen of that
     * activity that observes the same view model.
     */
    private val viewModel: DevicesViewModel by activityViewModels()
    /**
     * These flags start as false. onCreateView derives them from the arguments and the user's
     * permission before any row visibility is set.
     */
    private var toShowRebootPendingDevices: Boolean = false
    private var toShowDevicesForApproval: Boolean = false
    private var toShowPatchDevicesList: Boolean = false
    /**
     * Stays as all systems until onCreateView resolves the id read from the arguments.
     */
    private var selectedDevicesView: DevicesView = ALL_SYSTEMS

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tablets keep the base class's dialog, while other devices get a BottomSheetDialog. That
        // is why only the non-tablet path in onCreateView shows the indicator view.
        return when (TabletUtils.isTablet(resources)) {
            true -> {
                super.onCreateDialog(savedInstanceState)
            }

            false -> {
                BottomSheetDialog(requireContext())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceViewSwitcherBinding.inflate(inflater, container, false)
        when (TabletUtils.isTablet(resources)) {
            true -> {
                // This padding applies only on tablets. The values are raw pixels, because
                // setPadding takes pixels rather than dp.
                binding.deviceSelectionTitleTV.setPadding(170, 30, 170, 50)
                binding.allDeviceSelectionTV.setPadding(60, 30, 0, 40)
                binding.rebootDeviceSelectionTV.setPadding(60, 30, 0, 40)
                binding.waitingForApprovalSelectionTV.setPadding(60, 30, 0, 40)
                // Gives 50 pixels of bottom padding to one container, in priority order: approval
                // if visible, else reboot if visible, else scan.
                when {
                    binding.waitingForApprovalSelectionContainer.visibility == View.VISIBLE -> {
                        binding.waitingForApprovalSelectionContainer.setPadding(0, 0, 0, 50)
                    }

                    binding.rebootDeviceSelectionContainer.visibility == View.VISIBLE -> {
                        binding.rebootDeviceSelectionContainer.setPadding(0, 0, 0, 50)
                    }

                    else -> {
                        binding.scanDeviceSelectionContainer.setPadding(0, 0, 0, 50)
                    }
                }
                AlertDialogUtils.roundedCorner(this)
            }

            false -> {
                // On phones, the indicator view gets a grey background and is made visible.
                binding.bottomSheetController.apply {
                    setBackgroundResource(com.calvodex.uem.uisdk.R.drawable.grey_bg_indicator)
                    visibility = View.VISIBLE
                }
            }
        }
        /**
         * Get DeviceView id
         */
        val devicesViewID = arguments?.getInt(KEY) ?: 0
        // Missing arguments or a missing key give id 0, which is then resolved through
        // DevicesView.getDeviceViewById.
        selectedDevicesView = DevicesView.getDeviceViewById(devicesViewID)
        // The reboot row needs both the caller's flag and read permission on patch management. The
        // approval row depends only on its flag, and the scan row only on the permission. The
        // all-devices row is never hidden here.
        toShowRebootPendingDevices = (arguments?.getBoolean(KEYREBOOTPENDINGDEVICES) ?: false) && UserPermission.checkUserPermission(UserPermission.Permission.READ, UserPermission.Module.PATCH_MGMT)
        toShowDevicesForApproval = arguments?.getBoolean(KEYAPPROVALWAITINGDEVICES) ?: false
        toShowPatchDevicesList = UserPermission.checkUserPermission(UserPermission.Permission.READ, UserPermission.Module.PATCH_MGMT)
        binding.rebootDeviceSelectionContainer.isVisible = toShowRebootPendingDevices
        binding.waitingForApprovalSelectionContainer.isVisible = toShowDevicesForApproval
        binding.scanDeviceSelectionContainer.isVisible = toShowPatchDevicesList
        // Marks the current view with its indicator and primary text colour. Approval, and any
        // view other than the first three, falls to the else branch.
        when (selectedDevicesView) {
            ALL_SYSTEMS -> {
                binding.allDeviceSelectedIndicator.isVisible = true
                binding.allDeviceSelectionTV.setTextColor(resources.getColor(R.color.color_primary, null))
            }
            SCAN_SYSTEMS -> {
                binding.scanDeviceSelectedIndicator.isVisible = true
                binding.scanDeviceSelectionTV.setTextColor(resources.getColor(R.color.color_primary, null))
            }
            REBOOT_PENDING_SYSTEMS -> {
                binding.rebootDeviceSelectedIndicator.isVisible = true
                binding.rebootDeviceSelectionTV.setTextColor(resources.getColor(R.color.color_primary, null))
            }
            else -> {
                binding.waitingForApprovalSelectedIndicator.isVisible = true
                binding.waitingForApprovalSelectionTV.setTextColor(resources.getColor(R.color.color_primary, null))
            }
        }

        // Each row posts its id with postValue, which is delivered later on the main thread, and
        // then dismisses at once. So observers may run after the picker is already gone.
        binding.allDeviceSelectionContainer.setOnClickListener {
            viewModel.deviceSelectionType.postValue(
                Event(
                    ALL_SYSTEMS.id
                )
            )
            dismiss()
        }

        binding.scanDeviceSelectionContainer.setOnClickListener {
            viewModel.deviceSelectionType.postValue(
                Event(
                    SCAN_SYSTEMS.id
                )
            )
            dismiss()
        }

        binding.rebootDeviceSelectionContainer.setOnClickListener {
            viewModel.deviceSelectionType.postValue(
                Event(
                    REBOOT_PENDING_SYSTEMS.id
                )
            )
            dismiss()
        }

        binding.waitingForApprovalSelectionContainer.setOnClickListener {
            viewModel.deviceSelectionType.postValue(
                Event(
                    APPROVAL_SYSTEMS.id
                )
            )
            dismiss()
        }
        return binding.root
    }

    companion object {

        /**
         * These argument keys are written by newInstance and read back by onCreateView, so both
         * must use the same constants.
         */
        private const val KEY = "Key"

        private const val KEYREBOOTPENDINGDEVICES = "KeyToShowRebootPendingDevices"

        private const val KEYAPPROVALWAITINGDEVICES = "KeyToShowApprovalPendingDevices"

        /**
         * Use this instead of the constructor, so the values live in the arguments Bundle, which
         * the framework restores when it recreates the fragment. Both flags default to false,
         * which hides the reboot and approval rows.
         */
        @JvmStatic
        fun newInstance(
            devicesViewID: Int,
            toShowRebootPendingDevices: Boolean = false,
            toShowDevicesForApproval: Boolean = false
        ): DeviceViewSwitcherFragment {
            val args = Bundle()
            args.putInt(KEY, devicesViewID)
            args.putBoolean(KEYREBOOTPENDINGDEVICES, toShowRebootPendingDevices)
            args.putBoolean(KEYAPPROVALWAITINGDEVICES, toShowDevicesForApproval)
            val fragment = DeviceViewSwitcherFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
