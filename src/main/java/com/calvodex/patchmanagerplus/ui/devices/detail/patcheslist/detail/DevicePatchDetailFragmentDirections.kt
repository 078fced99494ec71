/*
 * Lists the navigation actions available from the device patch detail screen. Both delegate to
 * PostLoginNavigationDirections, so their targets and arguments are defined there.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.detail

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class DevicePatchDetailFragmentDirections private constructor() {
  companion object {
    /**
     * When no subview is given, the default of -1 is passed through unchanged.
     */
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    /**
     * With no argument, a null patch filter is passed on.
     */
    fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
