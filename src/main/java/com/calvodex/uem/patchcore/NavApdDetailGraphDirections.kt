/*
 * Builds the navigation action that opens the APD detail screen, packing task id, name and status
 * into a Bundle under fixed keys that the destination must read back with the same names.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import java.io.Serializable

class NavApdDetailGraphDirections private constructor() {
  private data class OpenAPDDetailFragment(
    val taskId: String,
    val taskName: String,
    val taskStatus: APDStatus
  ) : NavDirections {
    override val actionId: Int = R.id.openAPDDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("taskId", this.taskId)
        result.putString("taskName", this.taskName)
        // The branch is picked from the APDStatus class, not the value, so one path is always
        // taken; a type that is neither Parcelable nor Serializable throws each time arguments is
        // read.
        if (Parcelable::class.java.isAssignableFrom(APDStatus::class.java)) {
          result.putParcelable("taskStatus", this.taskStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(APDStatus::class.java)) {
          result.putSerializable("taskStatus", this.taskStatus as Serializable)
        } else {
          throw UnsupportedOperationException(APDStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun openAPDDetailFragment(
      taskId: String,
      taskName: String,
      taskStatus: APDStatus
    ): NavDirections = OpenAPDDetailFragment(taskId, taskName, taskStatus)
  }
}
