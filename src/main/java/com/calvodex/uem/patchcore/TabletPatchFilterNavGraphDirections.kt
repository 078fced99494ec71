/*
 * Mirrors PatchFilterNavGraphDirections for a separate navigation graph, with the same action id,
 * argument keys and storage rules, so a filter provider and filters can reach the device patch
 * filter screen from either graph.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import java.io.Serializable

class TabletPatchFilterNavGraphDirections private constructor() {
  /**
   * As a data class, two requests with equal provider and filters compare equal, and every
   * instance has the same action id.
   */
  private data class ActionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(
    public val patchFilterOption: PatchFilterProvider,
    public val patchFilter: PatchFilters
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_devicePatchFilterFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // If PatchFilterProvider is neither Parcelable nor Serializable, construction still
        // succeeds, and the UnsupportedOperationException below is thrown each time arguments is
        // read.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
          throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Each value goes under a key that matches its property name. patchFilter is checked on
        // its own, so either value alone can cause the throw.
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putParcelable("patchFilter", this.patchFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
          result.putSerializable("patchFilter", this.patchFilter as Serializable)
        } else {
          throw UnsupportedOperationException(PatchFilters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public
        fun actionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(patchFilterOption: PatchFilterProvider, patchFilter: PatchFilters): NavDirections =
        ActionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(patchFilterOption, patchFilter)
  }
}
