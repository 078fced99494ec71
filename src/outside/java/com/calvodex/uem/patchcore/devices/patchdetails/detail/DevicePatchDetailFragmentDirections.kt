/*
 * Offers the navigation action to the device patch detail screen by passing the deviceDetail
 * string to the graph-level directions. The private constructor means no instance is ever created.
 */
package com.calvodex.uem.patchcore.devices.patchdetails.detail

import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.NavDeviceDetailsPatchGraphDirections

class DevicePatchDetailFragmentDirections private constructor() {
    companion object {
        fun
                actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail: String):
                NavDirections =
                NavDeviceDetailsPatchGraphDirections.actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail)
    }
}
