/*
 * Shows a target picker, as a bottom sheet on phones and a rounded dialog on tablets, and reports
 * the choice through the activity-scoped DeployPatchViewModel. The companion keeps at most one
 * live fragment and overwrites its arguments with a target ID and an optional instance ID.
 * onViewCreated reads them back, shows the patch options when the target is 5 and the device
 * options otherwise, and highlights the matching instance. Each option click posts a (target,
 * instance) pair, wrapped in an Event, to targetChosen and then dismisses the dialog.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.targetselection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.patchmanagerplus.databinding.FragmentTargetSelectionBinding
import com.calvodex.patchmanagerplus.ui.action.patchdeploy.DeployPatchViewModel
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class SelectTargetBSFragment : AlertDialogFragment() {

    /**
     * Set in onCreateView; binding throws if it is read before that.
     */
    private var _binding: FragmentTargetSelectionBinding? = null
    private val binding get() = _binding!!

    /**
     * Both are filled from the arguments in onViewCreated and only steer which options are shown
     * and highlighted.
     */
    private var instanceID: Int? = null
    private var targetID: Int? = null

    // The companion may hand this fragment out again while it is alive, so the model is looked up on each use.
    private val deployPatchViewModel: DeployPatchViewModel get() = ViewModelProvider(requireActivity())[DeployPatchViewModel::class.java]

    companion object {

        private const val INSTANCE_ID = "Instance_ID"
        private const val TARGET_ID = "TARGET_ID"

        /**
         * Shared reference to the live fragment; onDestroy clears it only while it still points at
         * that fragment.
         */
        private var _instance: SelectTargetBSFragment? = null
        /**
         * A live instance gets a fresh arguments bundle instead of a new fragment, so repeated
         * calls hand out the same object.
         */
        fun newInstance(targetID: Int, instanceID: Int?): SelectTargetBSFragment {
            if (_instance == null) {
                _instance = SelectTargetBSFragment()
                _instance!!.arguments = Bundle().apply {
                    putInt(TARGET_ID, targetID)
                    // When instanceID is null the key is left out, and the later getInt returns 0,
                    // which highlights nothing.
                    if (instanceID != null)
                        putInt(INSTANCE_ID, instanceID)
                }
            } else {
                _instance?.arguments = Bundle().apply {
                    putInt(TARGET_ID, targetID)
                    if (instanceID != null)
                        putInt(INSTANCE_ID, instanceID)
                }
            }
            // The fallback only runs if _instance was cleared between the assignments above and
            // this return.
            return _instance ?: SelectTargetBSFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Phones get a bottom sheet, tablets the regular dialog
        return if (!TabletUtils.isTablet(resources)) {
            BottomSheetDialog(requireContext())
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the dialog supplies the layout parameters.
        _binding = FragmentTargetSelectionBinding.inflate(inflater)
        // The grey indicator strip is only made visible for the phone bottom sheet; tablets
        // instead get rounded corners.
        if (!TabletUtils.isTablet(resources)) {
            binding.bottomSheetController.apply {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        } else {
            AlertDialogUtils.roundedCorner(this@SelectTargetBSFragment)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null, targetID stays null and the else branch shows the device options.
        targetID = arguments?.getInt(TARGET_ID)
        instanceID = arguments?.getInt(INSTANCE_ID)

        // For example, newInstance(5, 2) shows the patch options with the select-patch row
        // highlighted, and newInstance(6, 3) shows the device options with the all-device row
        // highlighted.
        when (targetID) {
            5 -> showPatchesTarget(instanceID)
            else -> showDeviceTarget(instanceID)
        }

        binding.allMissingDeviceSelectionContainer.setOnClickListener {
            // The pair's second value uses the same numbers that showDeviceTarget and
            // showPatchesTarget test, so posting (6, 3) and reopening with those values highlights
            // this row.
            deployPatchViewModel.targetChosen.value = Event(Pair(6, 3))
            dismiss()
        }

        binding.selectDeviceContainer.setOnClickListener {
            deployPatchViewModel.targetChosen.value = Event(Pair(6, 4))
            dismiss()
        }

        binding.allMissingPatchSelectionContainer.setOnClickListener {
            deployPatchViewModel.targetChosen.value = Event(Pair(5, 1))
            dismiss()
        }

        binding.selectPatchContainer.setOnClickListener {
            deployPatchViewModel.targetChosen.value = Event(Pair(5, 2))
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance stored by newInstance from being cleared by an
        // older one being destroyed.
        if (_instance === this) _instance = null
    }

    private fun showDeviceTarget(selectedTargetInstanceID: Int?) {
        binding.deviceSelectionContainer.visibility = View.VISIBLE
        binding.patchSelectionContainer.visibility = View.GONE
        // Only 3 and 4 mark a row; null or any other value leaves both device rows unhighlighted.
        selectedTargetInstanceID?.apply {
            when (selectedTargetInstanceID) {
                3 -> {
                    binding.allDeviceSelectedIndicator.visibility = View.VISIBLE
                    binding.allDeviceSelectionTV.setTextColor(
                        ResourcesCompat.getColor(resources, com.calvodex.patchmanagerplus.R.color.colorPrimary, null)
                    )
                }
                4 -> {
                    binding.selectDeviceIndicator.visibility = View.VISIBLE
                    binding.selectDeviceTV.setTextColor(
                        ResourcesCompat.getColor(resources, com.calvodex.patchmanagerplus.R.color.colorPrimary, null)
                    )
                }
            }
        }
    }

    private fun showPatchesTarget(selectedTargetInstanceID: Int?) {
        binding.deviceSelectionContainer.visibility = View.GONE
        binding.patchSelectionContainer.visibility = View.VISIBLE
        selectedTargetInstanceID?.apply {
            // Mirrors showDeviceTarget for the patch rows, where 1 and 2 are the only values that
            // mark a row.
            when (selectedTargetInstanceID) {
                1 -> {
                    binding.allPatchSelectedIndicator.visibility = View.VISIBLE
                    binding.allPatchSelectionTV.setTextColor(
                        ResourcesCompat.getColor(resources, com.calvodex.patchmanagerplus.R.color.colorPrimary, null)
                    )
                }
                2 -> {
                    binding.selectPatchIndicator.visibility = View.VISIBLE
                    binding.selectPatchTV.setTextColor(
                        ResourcesCompat.getColor(resources, com.calvodex.patchmanagerplus.R.color.colorPrimary, null)
                    )
                }
            }
        }
    }
}
