/*
 * Lists the navigation actions that the device filter screen can take, each delegating to the
 * global post-login directions. The private constructor leaves the companion functions as the only
 * entry points. Their defaults are -1 for initialConfigSubview and no patch filter.
 */
package com.calvodex.patchmanagerplus.ui.filter.device

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class DeviceFilterFragmentDirections private constructor() {
  companion object {
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
