/*
 * Shows a picker for how a patch deployment is targeted: a bottom sheet on phones and the parent's
 * dialog on tablets. newInstance stores a target number and an optional instance number as
 * arguments. onViewCreated reads them to show either the patch or the device options and to
 * highlight the current choice. A tap writes a (target, instance) pair into the activity-scoped
 * DeployPatchViewModel and closes the picker. One fragment object is shared through the companion
 * until onDestroy releases it.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.targetselection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.patchcore.actions.deploypatch.DeployPatchViewModel
import com.calvodex.uem.patchcore.databinding.FragmentTargetSelectionBinding
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class SelectTargetBSFragment : AlertDialogFragment() {

    private var _binding: FragmentTargetSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so the choice set here still reaches whatever observes
     * targetChosen after this dialog is gone.
     */
    private val deployPatchViewModel: DeployPatchViewModel by activityViewModels()
    private var targetID: Int? = null
    private var instanceID: Int? = null


    companion object {
        private const val TARGET_ID = "TARGET_ID"
        private const val INSTANCE_ID = "Instance_ID"
        /**
         * Holds one shared fragment until it is destroyed, so calls in the meantime return the same
         * object with its arguments replaced.
         */
        private var _instance: SelectTargetBSFragment? = null
        /**
         * Both branches build a fresh Bundle, so a reused fragment loses an earlier INSTANCE_ID
         * when this call passes a null instanceID.
         */
        fun newInstance(targetID: Int, instanceID: Int?): SelectTargetBSFragment {
            if (_instance == null) {
                _instance = SelectTargetBSFragment()
                val bundle = Bundle()
                bundle.putInt(TARGET_ID, targetID)
                instanceID?.let { bundle.putInt(INSTANCE_ID, it) }
                _instance!!.arguments = bundle
            } else {
                _instance?.let {
                    val bundle = Bundle()
                    bundle.putInt(TARGET_ID, targetID)
                    instanceID?.let { bundle.putInt(INSTANCE_ID, it) }
                    it.arguments = bundle
                }
            }
            return _instance ?: SelectTargetBSFragment()
        }
    }

    /**
     * Phones get a BottomSheetDialog; tablets keep the parent class's dialog, matching the styling
     * chosen in onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (!TabletUtils.isTablet(resources)) {
            BottomSheetDialog(requireContext())
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTargetSelectionBinding.inflate(inflater)
        if (!TabletUtils.isTablet(resources)) {
            binding.bottomSheetController.apply {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        }else {
            AlertDialogUtils.roundedCorner(this)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops a different, older object's destruction from clearing the one
        // newInstance now hands out; once cleared, the next newInstance builds a fresh fragment.
        if (_instance === this) _instance = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        targetID = arguments?.getInt(TARGET_ID)
        // Bundle.getInt returns 0 when the key is absent, so a null instanceID from newInstance
        // becomes 0 here and matches no highlight branch; with no arguments at all both fields are
        // null and the device options show.
        instanceID = arguments?.getInt(INSTANCE_ID)

        // Target 5 selects patches; anything else selects devices
        if (targetID == 5) {
            showPatchesTarget(instanceID)
        } else {
            showDeviceTarget(instanceID)
        }

        // Each option sends its target number first and its instance number second, the same
        // numbers the show methods compare, e.g. passing 6 and 3 back to newInstance goes to
        // showDeviceTarget(3) and highlights this row.
        binding.allMissingDeviceSelectionContainer.setOnClickListener {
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

    private fun showDeviceTarget(instanceID: Int?) {
        binding.deviceSelectionContainer.visibility = View.VISIBLE
        binding.patchSelectionContainer.visibility = View.GONE

        // Only 3 and 4 highlight a row; any other value, including 0 or null, leaves both device
        // rows in their default look.
        when (instanceID) {
            3 -> {
                binding.allDeviceSelectedIndicator.visibility = View.VISIBLE
                binding.allDeviceSelectionTV.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.color_primary, null)
                )
            }
            4 -> {
                binding.selectDeviceIndicator.visibility = View.VISIBLE
                binding.selectDeviceTV.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.color_primary, null)
                )
            }
        }
    }

    private fun showPatchesTarget(instanceID: Int?) {
        binding.deviceSelectionContainer.visibility = View.GONE
        binding.patchSelectionContainer.visibility = View.VISIBLE

        // Only 1 and 2 mark a patch row; other values leave both unmarked.
        when (instanceID) {
            1 -> {
                binding.allPatchSelectedIndicator.visibility = View.VISIBLE
                binding.allPatchSelectionTV.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.color_primary, null)
                )
            }
            2 -> {
                binding.selectPatchIndicator.visibility = View.VISIBLE
                binding.selectPatchTV.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.color_primary, null)
                )
            }
        }

    }

}
