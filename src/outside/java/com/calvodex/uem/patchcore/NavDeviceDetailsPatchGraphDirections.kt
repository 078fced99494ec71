/*
 * Builds the action from the device detail pager to the device patch detail screen, carrying the
 * device detail as one string under the key deviceDetail.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import androidx.navigation.NavDirections

class NavDeviceDetailsPatchGraphDirections private constructor() {
  private data class ActionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(
    val deviceDetail: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_devicePatchDetailFragment

    override val arguments: Bundle
      get() {
        // Each read returns a new Bundle, so changes to it do not affect the action.
        val result = Bundle()
        result.putString("deviceDetail", this.deviceDetail)
        return result
      }
  }

  companion object {
    fun actionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail: String):
        NavDirections = ActionDeviceDetailViewPagerFragmentToDevicePatchDetailFragment(deviceDetail)
  }
}
