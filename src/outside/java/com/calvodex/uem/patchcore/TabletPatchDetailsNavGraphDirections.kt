/*
 * Carries a patch detail string to the patch detail destination. Only the companion factory
 * creates the private request, and arguments puts the string under "patchDetail" in a new Bundle
 * on each read.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import androidx.navigation.NavDirections

class TabletPatchDetailsNavGraphDirections private constructor() {
  private data class OpenPatchDetailFragment(
    public val patchDetail: String
  ) : NavDirections {
    public override val actionId: Int = R.id.openPatchDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("patchDetail", this.patchDetail)
        return result
      }
  }

  public companion object {
    public fun openPatchDetailFragment(patchDetail: String): NavDirections =
        OpenPatchDetailFragment(patchDetail)
  }
}
