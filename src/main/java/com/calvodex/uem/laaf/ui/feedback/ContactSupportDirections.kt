/*
 * Forwards two navigation actions, with the same parameters and defaults, to the matching factory
 * methods on PostLoginNavigationDirections.Companion, so callers here do not reference that class
 * directly.
 */
package com.calvodex.uem.laaf.ui.feedback

import androidx.navigation.NavDirections

import com.calvodex.patchmanagerplus.PostLoginNavigationDirections
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

class ContactSupportDirections private constructor() {
  companion object {
    public fun actionNotificationFragmentToPatchesFragment(
      patchFilter: PatchFilters? = null,
    ): NavDirections =
        PostLoginNavigationDirections.Companion.actionNotificationFragmentToPatchesFragment(patchFilter)

    /**
     * The default of -1 is passed on unchanged; how it is interpreted is up to the called
     * navigation factory.
     */
    public fun navigationConfig(initialConfigSubview: Int = -1): NavDirections =
        PostLoginNavigationDirections.Companion.navigationConfig(initialConfigSubview)
  }
}
