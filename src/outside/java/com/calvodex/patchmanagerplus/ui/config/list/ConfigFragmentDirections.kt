/*
 * Navigation directions for leaving the config list. One action opens the config detail screen
 * with no arguments. The other opens the patch filter screen and packs a PatchFilterProvider and a
 * PatchFilters into its argument Bundle. Instances come only from the companion functions.
 */
package com.calvodex.patchmanagerplus.ui.config.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters
import java.io.Serializable

class ConfigFragmentDirections private constructor() {
  /**
   * Being a data class, its equality and hashing use the two filter values.
   */
  private data class ActionConfigFragmentToPatchFilterFragment(
    public val patchFilterOption: PatchFilterProvider,
    public val patchFilter: PatchFilters
  ) : NavDirections {
    public override val actionId: Int = R.id.action_configFragment_to_patchFilterFragment

    public override val arguments: Bundle
      /**
       * The casts are guarded by the isAssignableFrom checks just before each one.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Each argument is stored as Parcelable if its class implements it, otherwise as
        // Serializable, under the keys patchFilterOption and patchFilter.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          result.putSerializable("patchFilterOption", this.patchFilterOption as
              Serializable)
        } else {
          // This throw happens only when arguments is read, not when the directions object is
          // built.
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
    /**
     * Plain action that carries no arguments.
     */
    public fun actionConfigFragmentToConfigDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configFragment_to_configDetailFragment)

    public fun actionConfigFragmentToPatchFilterFragment(
      patchFilterOption: PatchFilterProvider,
      patchFilter: PatchFilters
    ): NavDirections = ActionConfigFragmentToPatchFilterFragment(patchFilterOption,
        patchFilter)
  }
}
