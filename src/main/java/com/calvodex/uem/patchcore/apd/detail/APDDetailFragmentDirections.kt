/*
 * Exposes openAPDDetailFragment, which passes its three arguments unchanged to
 * NavApdDetailGraphDirections; the private constructor leaves only the companion function for
 * callers.
 */
package com.calvodex.uem.patchcore.apd.detail

import androidx.navigation.NavDirections
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.NavApdDetailGraphDirections

class APDDetailFragmentDirections private constructor() {
  companion object {
    fun openAPDDetailFragment(
      taskId: String,
      taskName: String,
      taskStatus: APDStatus
    ): NavDirections = NavApdDetailGraphDirections.openAPDDetailFragment(taskId, taskName, taskStatus)
  }
}
