/*
 * Lists the navigation actions available from the SOM detail screen. Both delegate to
 * PostLoginNavigationDirections, so the destinations and argument handling live there.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class SOMDetailFragmentDirections private constructor() {
  companion object {
    /**
     * With no argument, -1 is forwarded as the initial subview.
     */
    fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)

    /**
     * The patch filter defaults to null when the caller supplies none.
     */
    fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)
  }
}
