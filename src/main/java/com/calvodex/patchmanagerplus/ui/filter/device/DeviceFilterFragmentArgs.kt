/*
 * Carries the two navigation arguments of the device filter screen, a DeviceFilters and a
 * DeviceFilterProvider, into and out of a Bundle or a SavedStateHandle. When writing, a runtime
 * class check picks Parcelable or Serializable storage for each type and throws
 * UnsupportedOperationException if neither applies. When reading, each argument is checked for key
 * presence, then type support, then non-null, and IllegalArgumentException is thrown for a missing
 * or null value. Both directions use the keys deviceFilter and deviceFilterOption, so writer and
 * reader must agree on them.
 */
package com.calvodex.patchmanagerplus.ui.filter.device

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.calvodex.patchmanagerplus.core.filter.DeviceFilterProvider

import java.io.Serializable

data class DeviceFilterFragmentArgs(
  val deviceFilter: DeviceFilters,
  val deviceFilterOption: DeviceFilterProvider
) : NavArgs {
  /**
   * Each cast is guarded by the reflective check just before it, so the compiler warning that the
   * cast cannot succeed is suppressed. A type that is neither Parcelable nor Serializable reaches
   * the throw instead of the cast.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class that implements both is stored as Parcelable. Enum
    // classes are Serializable in Java, so they take the second branch.
    if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
      result.putParcelable("deviceFilter", this.deviceFilter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
      result.putSerializable("deviceFilter", this.deviceFilter as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceFilters::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The provider gets the same choice, made on its own; an exception here discards the partly
    // filled bundle.
    if (Parcelable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
      result.putParcelable("deviceFilterOption", this.deviceFilterOption as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
      result.putSerializable("deviceFilterOption", this.deviceFilterOption as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceFilterProvider::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle but stores the values in a new SavedStateHandle, with the same type check
   * before each set.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
      result.set("deviceFilter", this.deviceFilter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
      result.set("deviceFilter", this.deviceFilter as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceFilters::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
      result.set("deviceFilterOption", this.deviceFilterOption as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
      result.set("deviceFilterOption", this.deviceFilterOption as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceFilterProvider::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeviceFilterFragmentArgs {
      // Using this class's loader lets the bundle find app-defined Parcelable classes while
      // unparcelling; otherwise reading them could fail.
      bundle.classLoader = DeviceFilterFragmentArgs::class.java.classLoader
      // Presence is checked before reading, so an absent key and an explicitly stored null give
      // different messages.
      if (!bundle.containsKey("deviceFilter")) {
        throw IllegalArgumentException("Required argument \"deviceFilter\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) &&
          !Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
        throw UnsupportedOperationException(DeviceFilters::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The nullable cast lets a stored null reach the explicit check below, while a value of
      // another class throws ClassCastException here.
      val deviceFilter = bundle.get("deviceFilter") as DeviceFilters?
      if (deviceFilter == null) {
        throw IllegalArgumentException("Argument \"deviceFilter\" is marked as non-null but was passed a null value.")
      }
      if (!bundle.containsKey("deviceFilterOption")) {
        throw IllegalArgumentException("Required argument \"deviceFilterOption\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(DeviceFilterProvider::class.java) &&
          !Serializable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
        throw UnsupportedOperationException(DeviceFilterProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val deviceFilterOption = bundle.get("deviceFilterOption") as DeviceFilterProvider?
      if (deviceFilterOption == null) {
        throw IllegalArgumentException("Argument \"deviceFilterOption\" is marked as non-null but was passed a null value.")
      }
      return DeviceFilterFragmentArgs(deviceFilter, deviceFilterOption)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceFilterFragmentArgs {
      // Unlike fromBundle, no class loader is set here; the checks follow the same order as there.
      if (!savedStateHandle.contains("deviceFilter")) {
        throw IllegalArgumentException("Required argument \"deviceFilter\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) &&
          !Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
        throw UnsupportedOperationException(DeviceFilters::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val deviceFilter = savedStateHandle.get<DeviceFilters?>("deviceFilter")
      if (deviceFilter == null) {
        throw IllegalArgumentException("Argument \"deviceFilter\" is marked as non-null but was passed a null value")
      }
      if (!savedStateHandle.contains("deviceFilterOption")) {
        throw IllegalArgumentException("Required argument \"deviceFilterOption\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(DeviceFilterProvider::class.java) &&
          !Serializable::class.java.isAssignableFrom(DeviceFilterProvider::class.java)) {
        throw UnsupportedOperationException(DeviceFilterProvider::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val deviceFilterOption = savedStateHandle.get<DeviceFilterProvider?>("deviceFilterOption")
      if (deviceFilterOption == null) {
        throw IllegalArgumentException("Argument \"deviceFilterOption\" is marked as non-null but was passed a null value")
      }
      // Both values have passed their null checks, so the constructor's non-null parameters are
      // satisfied.
      return DeviceFilterFragmentArgs(deviceFilter, deviceFilterOption)
    }
  }
}
