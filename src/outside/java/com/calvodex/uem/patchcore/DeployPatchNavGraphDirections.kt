/*
 * Builds the navigation action that opens the deploy patch screen; the origin screen string goes
 * under the originScreen key, and a fresh Bundle is built on every read of arguments.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import androidx.navigation.NavDirections

class DeployPatchNavGraphDirections private constructor() {
  private data class OpenDeployPatchFragment(
    val originScreen: String
  ) : NavDirections {
    override val actionId: Int = R.id.openDeployPatchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("originScreen", this.originScreen)
        return result
      }
  }

  companion object {
    fun openDeployPatchFragment(originScreen: String): NavDirections =
        OpenDeployPatchFragment(originScreen)
  }
}
