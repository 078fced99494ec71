/*
 * Hands a patch detail string to the supported patch detail destination. Callers use the companion
 * factory, and every read of arguments returns a new Bundle that holds the string under
 * "patchDetail".
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import androidx.navigation.NavDirections

class SupportedPatchDetailNavGraphDirections private constructor() {
  private data class OpenSupportedPatchDetailFragment(
    public val patchDetail: String
  ) : NavDirections {
    public override val actionId: Int = R.id.openSupportedPatchDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("patchDetail", this.patchDetail)
        return result
      }
  }

  public companion object {
    public fun openSupportedPatchDetailFragment(patchDetail: String): NavDirections =
        OpenSupportedPatchDetailFragment(patchDetail)
  }
}
