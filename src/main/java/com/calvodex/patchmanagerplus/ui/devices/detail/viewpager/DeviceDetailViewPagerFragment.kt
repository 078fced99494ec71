/*
 * Hosts the device detail tabs. onCreateView decodes the device to set the detail toolbar title
 * and gives DeviceDetailStateAdapter the raw device JSON and the selected view type. It attaches
 * the pager to the tab layout and registers a page callback that writes the selected position into
 * the view model. onDestroyView unregisters that callback before dropping the binding.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.FragmentPatchDetailWithViewPagerBinding
import com.calvodex.patchmanagerplus.ui.devices.detail.DeviceDetailViewModel
import com.calvodex.uem.framework.helper.Utilities.toCheckedInt
import com.calvodex.uem.framework.network.networkutils.CustomSerializer
import com.calvodex.uem.module.pmp.datamodel.dcapi.allsystems.ResourceData
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Device detail with two tabs: the device summary and the device's patches. The tab on screen is
 * published through [DeviceDetailViewModel.fragmentShown] so each tab adds its own app bar.
 */
class DeviceDetailViewPagerFragment : Fragment() {

    private val args: DeviceDetailViewPagerFragmentArgs by navArgs()
    /**
     * viewModels() scopes this view model to this fragment, not to the activity.
     */
    private val viewModel: DeviceDetailViewModel by viewModels()
    private var _binding: FragmentPatchDetailWithViewPagerBinding? = null

    /**
     * One callback instance is kept in a field so that the same object can be unregistered in
     * onDestroyView.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 0 is the overview tab and 1 the patches tab, matching the tab titles below.
            viewModel.fragmentShown.value = position
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPatchDetailWithViewPagerBinding.inflate(inflater, container, false)
        _binding = binding
        CustomSerializer.decodeFromString<ResourceData>(args.deviceDetail)?.let {
            (activity as? TabletActivityConfigurations)?.setDetailToolBarText(null, it.computerName)
        }
        val adapter = DeviceDetailStateAdapter(this)
        adapter.setData(args.deviceDetail, args.selectedViewType.toCheckedInt())
        binding.patchDetailViewPager.adapter = adapter
        binding.patchDetailViewPager.registerOnPageChangeCallback(pageCallback)
        // Tab titles follow position: 0 gets the overview label, and every other position gets the
        // patches label.
        TabLayoutMediator(binding.patchDetailTabLayout, binding.patchDetailViewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.patch_detail_title_overview else R.string.device_detail_title_patches)
        }.attach()
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistered while the binding still gives access to the pager, so the pager keeps no
        // reference to this fragment's callback.
        _binding?.patchDetailViewPager?.unregisterOnPageChangeCallback(pageCallback)
        _binding = null
        super.onDestroyView()
    }
}
