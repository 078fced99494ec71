/*
 * Gives this screen the same two shared post-login actions by forwarding to
 * PostLoginNavigationDirections, and the private constructor allows no instances.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

public class SupportedPatchDetailFragmentDirections private constructor() {
  public companion object {
    /**
     * patchFilter defaults to null and is forwarded as is.
     */
    public fun actionNotificationFragmentToPatchesFragment(patchFilter: PatchFilters? = null):
        NavDirections = PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)

    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)
  }
}
