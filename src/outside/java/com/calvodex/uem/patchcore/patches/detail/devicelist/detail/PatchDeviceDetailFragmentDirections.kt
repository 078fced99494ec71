/*
 * Exposes the navigation action from the device detail screen, forwarding patchDetail unchanged to
 * the tablet patch details graph's shared action.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist.detail

import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.TabletPatchDetailsNavGraphDirections

class PatchDeviceDetailFragmentDirections private constructor() {
    companion object {
        fun openPatchDetailFragment(patchDetail: String): NavDirections =
            TabletPatchDetailsNavGraphDirections.openPatchDetailFragment(patchDetail)
    }
}
