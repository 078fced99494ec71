/*
 * Supplies the two pages of a ViewPager2 for one device: page 0 is a DeviceDetailFragment and page
 * 1 a DeviceBasedPatchesFragment, and both get the same device string under the "DeviceInfo" key.
 * Call setData before the pager creates its pages, because createFragment reads the stored values
 * at the moment each page is built.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.viewpager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calvodex.patchmanagerplus.ui.devices.detail.DeviceDetailFragment
import com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.DeviceBasedPatchesFragment

class DeviceDetailStateAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val TAB_NUMS: Int = 2
    private var deviceInfo: String? = null
    private var selectedViewType: Int? = 0

    override fun getItemCount(): Int {
        return TAB_NUMS
    }

    /**
     * Only stores the values. Fragments that already exist keep the arguments they were built
     * with.
     */
    fun setData(deviceInfo: String?, selectedViewType: Int?) {
        this.deviceInfo = deviceInfo
        this.selectedViewType = selectedViewType
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> getDeviceDetailFragment(deviceInfo, selectedViewType)

            1 -> {
                val fragment = DeviceBasedPatchesFragment()
                fragment.arguments = bundleOf(
                    "DeviceInfo" to deviceInfo
                )
                fragment
            }

            else -> getDeviceDetailFragment(deviceInfo, selectedViewType)
        }
    }

    /**
     * Builds a new fragment on each call and adds the view type under "SelectedViewType" next to
     * the device string. A null view type is written into the bundle as null.
     */
    private fun getDeviceDetailFragment(deviceInfo: String?, selectedViewType: Int?):
            DeviceDetailFragment {
        val fragment = DeviceDetailFragment()
        fragment.arguments = bundleOf(
            "DeviceInfo" to deviceInfo,
            "SelectedViewType" to selectedViewType
        )
        return fragment
    }
}
