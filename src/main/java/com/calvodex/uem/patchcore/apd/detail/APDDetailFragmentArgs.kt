/*
 * Carries the task id, name and status for the APD detail screen and converts them to and from a
 * Bundle and a SavedStateHandle under the keys taskId, taskName and taskStatus. toBundle pairs
 * with fromBundle and toSavedStateHandle with fromSavedStateHandle, so a round trip gives back an
 * equal data class. The status is stored as Parcelable if APDStatus implements it, else as
 * Serializable, chosen by a runtime class check. A type that is neither makes the writers throw
 * UnsupportedOperationException, as do the readers once the key is present. The readers throw
 * IllegalArgumentException when any key is missing or holds null.
 */
package com.calvodex.uem.patchcore.apd.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import java.io.Serializable

data class APDDetailFragmentArgs(
  val taskId: String,
  val taskName: String,
  val taskStatus: APDStatus
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("taskId", this.taskId)
    result.putString("taskName", this.taskName)
    // Parcelable is checked first; an enum APDStatus that is not Parcelable falls to the
    // Serializable branch, since Java enums are Serializable.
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

  /**
   * Uses the same keys as toBundle, so a handle built here is read back by fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("taskId", this.taskId)
    result.set("taskName", this.taskName)
    if (Parcelable::class.java.isAssignableFrom(APDStatus::class.java)) {
      result.set("taskStatus", this.taskStatus as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(APDStatus::class.java)) {
      result.set("taskStatus", this.taskStatus as Serializable)
    } else {
      throw UnsupportedOperationException(APDStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): APDDetailFragmentArgs {
      // Set before any read so the Bundle can rebuild APDStatus with this app's classes.
      bundle.classLoader = APDDetailFragmentArgs::class.java.classLoader
      val __taskId : String?
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getString("taskId")
        if (__taskId == null) {
          throw IllegalArgumentException("Argument \"taskId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      val __taskName : String?
      if (bundle.containsKey("taskName")) {
        __taskName = bundle.getString("taskName")
        if (__taskName == null) {
          throw IllegalArgumentException("Argument \"taskName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskName\" is missing and does not have an android:defaultValue")
      }
      val __taskStatus : APDStatus?
      if (bundle.containsKey("taskStatus")) {
        if (Parcelable::class.java.isAssignableFrom(APDStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(APDStatus::class.java)) {
          // The untyped get is cast straight to APDStatus?, so a value of another type fails here
          // with ClassCastException.
          __taskStatus = bundle.get("taskStatus") as APDStatus?
        } else {
          throw UnsupportedOperationException(APDStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__taskStatus == null) {
          throw IllegalArgumentException("Argument \"taskStatus\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskStatus\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all three values are non-null, so the smart-cast values fill the
      // non-null constructor.
      return APDDetailFragmentArgs(__taskId, __taskName, __taskStatus)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): APDDetailFragmentArgs {
      val __taskId : String?
      if (savedStateHandle.contains("taskId")) {
        // The handle's get is generic, so the expected type comes from the declared variable; no
        // conversion takes place.
        __taskId = savedStateHandle["taskId"]
        if (__taskId == null) {
          throw IllegalArgumentException("Argument \"taskId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      val __taskName : String?
      if (savedStateHandle.contains("taskName")) {
        __taskName = savedStateHandle["taskName"]
        if (__taskName == null) {
          throw IllegalArgumentException("Argument \"taskName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskName\" is missing and does not have an android:defaultValue")
      }
      val __taskStatus : APDStatus?
      if (savedStateHandle.contains("taskStatus")) {
        if (Parcelable::class.java.isAssignableFrom(APDStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(APDStatus::class.java)) {
          // Unlike toBundle, the type check only gates the read, since the handle gives back the
          // stored object itself.
          __taskStatus = savedStateHandle["taskStatus"]
        } else {
          throw UnsupportedOperationException(APDStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__taskStatus == null) {
          throw IllegalArgumentException("Argument \"taskStatus\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskStatus\" is missing and does not have an android:defaultValue")
      }
      return APDDetailFragmentArgs(__taskId, __taskName, __taskStatus)
    }
  }
}
