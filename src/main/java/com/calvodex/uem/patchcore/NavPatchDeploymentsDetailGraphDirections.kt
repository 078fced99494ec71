/*
 * Supplies the argument-free navigation action that opens the patch deployments detail screen,
 * through the companion factory only.
 */
package com.calvodex.uem.patchcore

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavPatchDeploymentsDetailGraphDirections private constructor() {
  companion object {
    fun openPatchDeploymentsDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.openPatchDeploymentsDetailFragment)
  }
}
