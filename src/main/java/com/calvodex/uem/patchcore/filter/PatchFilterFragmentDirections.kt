/*
 * Exposes one navigation action, from the device detail view pager to the device patch filter
 * screen, that takes a PatchFilterProvider and a PatchFilters and delegates to
 * PatchFilterNavGraphDirections.
 */
package com.calvodex.uem.patchcore.filter

import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.PatchFilterNavGraphDirections

class PatchFilterFragmentDirections private constructor() {
  companion object {
    public fun actionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(patchFilterOption:
        PatchFilterProvider, patchFilter: PatchFilters): NavDirections =
        PatchFilterNavGraphDirections.actionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(patchFilterOption,
        patchFilter)
  }
}
