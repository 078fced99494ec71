/*
 * Shows the quick tour as a dialog whose pages come from QuickTourItems in a ViewPager2, with a
 * TabLayout acting as the page indicator. Tablets get rounded dialog corners; phones instead show
 * the grey controller bar and are locked to portrait while the tour is open. The orientation is
 * handed back to the system in onStop, onDetach and onDestroy, so whichever teardown step runs,
 * the lock does not outlive the dialog.
 */
package com.calvodex.patchmanagerplus.ui.quicktour

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.calvodex.patchmanagerplus.databinding.FragmentQuickTourBinding
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class QuickTourFragment : AlertDialogFragment() {

    private var _binding: FragmentQuickTourBinding? = null
    /**
     * Valid only after onCreateView has inflated the layout; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var quickTourRecyclerAdapter: QuickTourRecyclerAdapter

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQuickTourBinding.inflate(inflater, container, false)

        if (TabletUtils.isTablet(resources)) {
            AlertDialogUtils.roundedCorner(this)
        } else {
            binding.bottomSheetController.apply {
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        }

        quickTourRecyclerAdapter = QuickTourRecyclerAdapter(requireContext(), QuickTourItems.pagerList)
        setPagerController(quickTourRecyclerAdapter.itemCount)
        binding.viewPager.adapter = quickTourRecyclerAdapter
        // Keeping every page off-screen alive means swiping never re-creates a page.
        binding.viewPager.offscreenPageLimit = quickTourRecyclerAdapter.itemCount
        (binding.viewPager.getChildAt(0)as RecyclerView).overScrollMode=View.OVER_SCROLL_NEVER
        // The mediator keeps the selected tab and pager position in sync; the empty lambda leaves
        // each tab with no text or icon so they serve as plain indicators.
        TabLayoutMediator(
            binding.pagerController,
            binding.viewPager
        ) { tab, position -> }.attach()

        // Phones are locked to portrait here; on tablets the activity's orientation is left as it
        // was.
        if (!TabletUtils.isTablet(resources)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        return binding.root
    }

    private fun setPagerController(loopEnd: Int) {
        for (i in 0..loopEnd) {
            binding.pagerController.addTab(binding.pagerController.newTab())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
