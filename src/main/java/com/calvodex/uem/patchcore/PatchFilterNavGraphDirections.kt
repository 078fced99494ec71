/*
 * Packages a filter provider and the current filters into a navigation request for the device
 * patch filter screen. Callers get the request only through the companion factory, which returns
 * the private data class as plain NavDirections. That class pairs one fixed action id with the two
 * values and turns them into a Bundle whenever arguments is read.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import java.io.Serializable

class PatchFilterNavGraphDirections private constructor() {
  private data class ActionDeviceDetailViewPagerFragmentToDevicePatchFilterFragment(
    public val patchFilterOption: PatchFilterProvider,
    public val patchFilter: PatchFilters
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceDetailViewPagerFragment_to_devicePatchFilterFragment

    /**
     * A new Bundle is built on every read, so edits to a returned Bundle never reach this object.
     * Any conversion error shows up here, not when the factory is called.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test checks the declared class, not the runtime object, so every call takes the same
        // branch. A type that is both Parcelable and Serializable is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
          throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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
