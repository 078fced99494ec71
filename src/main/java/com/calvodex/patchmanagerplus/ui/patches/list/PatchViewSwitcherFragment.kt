/*
 * A chooser dialog that switches the patch screen between the all-patches and supported-patches
 * views. It opens as the base alert dialog on tablets and as a bottom sheet elsewhere, and the
 * layout is adjusted to match. The current view id, passed in through newInstance arguments,
 * decides which option is marked as selected. Tapping an option posts that view's id, wrapped in
 * an Event, to the activity-scoped PatchesViewModel and dismisses the dialog. Whatever observes
 * patchSelectionType carries out the switch.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.patchmanagerplus.databinding.FragmentPatchViewSwitcherBinding
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class PatchViewSwitcherFragment : AlertDialogFragment() {

    private var _binding: FragmentPatchViewSwitcherBinding? = null
    /**
     * This getter throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * The ViewModel is scoped to the activity, so the choice posted here reaches observers outside
     * this dialog.
     */
    private val viewModel by activityViewModels<PatchesViewModel>()

    private var selectedPatchesView: PatchesView = PatchesView.ALL_PATCHES

    /**
     * Tablets keep the parent's dialog, which onCreateView then rounds. Other devices get a
     * BottomSheetDialog, for which the drag indicator is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (TabletUtils.isTablet(resources))
            super.onCreateDialog(savedInstanceState)
        else
            BottomSheetDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPatchViewSwitcherBinding.inflate(inflater, container, false)

        if (TabletUtils.isTablet(resources)) {
            // These padding values are raw pixels, not dp, and apply only to the tablet layout.
            binding.patchSelectionTitleTV.setPadding(170, 30, 170, 50)
            binding.allPatchSelectionTV.setPadding(60, 30, 0, 40)
            binding.supportedPatchSelectionTV.setPadding(60, 30, 0, 40)
            binding.supportPatchSelectionContainer.setPadding(0,0,0,50)
            AlertDialogUtils.roundedCorner(this)
        } else binding.bottomSheetController.run {
            setBackgroundResource(com.calvodex.uem.uisdk.R.drawable.grey_bg_indicator)
            isVisible = true
        }

        // getInt returns 0 for a missing key, and the elvis operator gives 0 when there is no
        // arguments bundle. Either way the id resolves through getPatchViewById(0).
        selectedPatchesView = PatchesView.getPatchViewById(arguments?.getInt(Key) ?: 0)

        // The chosen option keeps its indicator and layout styling. The other option loses its
        // indicator and switches to the primary text color.
        if (selectedPatchesView == PatchesView.ALL_PATCHES) {
            binding.supportedPatchSelectedIndicator.isVisible = false
            binding.supportedPatchSelectionTV.setTextColor(
                resources.getColor(
                    com.calvodex.uem.uisdk.R.color.text_primary,
                    null
                )
            )
        } else {
            binding.allPatchSelectedIndicator.isVisible = false
            binding.allPatchSelectionTV.setTextColor(
                resources.getColor(
                    com.calvodex.uem.uisdk.R.color.text_primary,
                    null
                )
            )
        }

        binding.allPatchSelectionContainer.setOnClickListener {
            // postValue can be called from any thread, and observers receive the value later on
            // the main thread, which may be after the dismiss below.
            viewModel.patchSelectionType.postValue(Event(PatchesView.ALL_PATCHES.id))
            dismiss()
        }

        binding.supportPatchSelectionContainer.setOnClickListener {
            viewModel.patchSelectionType.postValue(Event(PatchesView.SUPPORTED_PATCHES.id))
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val Key = "Key"
        @JvmStatic
        fun newInstance(patchesViewID: Int) = PatchViewSwitcherFragment().apply {
            arguments = Bundle().apply {
                putInt(Key, patchesViewID)
            }
        }
    }

}
