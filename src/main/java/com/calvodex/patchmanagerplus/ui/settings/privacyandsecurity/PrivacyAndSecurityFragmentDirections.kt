/*
 * Builds navigation actions from the privacy and security screen by passing its arguments straight
 * to the shared PostLoginNavigationDirections, with default arguments of a null filter and a
 * subview of -1.
 */
package com.calvodex.patchmanagerplus.ui.settings.privacyandsecurity

import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class PrivacyAndSecurityFragmentDirections private constructor() {
  companion object {
    public fun actionNotificationFragmentToPatchesFragment(patchFilter:
        PatchFilters? = null): NavDirections =
        PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment(patchFilter)

    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.navigationConfig(initialConfigSubview)
  }
}
