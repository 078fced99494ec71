/*
 * Carries the two string arguments of the device detail pager screen and converts them to and from
 * a Bundle or a SavedStateHandle, under the keys "deviceDetail" and "selectedViewType". The
 * to-methods write both keys. The from-methods read the keys back and throw
 * IllegalArgumentException when either key is missing or holds null. So a round trip through
 * either container gives an equal instance.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.viewpager

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class DeviceDetailViewPagerFragmentArgs(
  val deviceDetail: String,
  val selectedViewType: String
) : NavArgs {
  /**
   * For example, args ("abc", "1") give a bundle with deviceDetail = "abc" and selectedViewType =
   * "1".
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceDetail", this.deviceDetail)
    result.putString("selectedViewType", this.selectedViewType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("deviceDetail", this.deviceDetail)
    result.set("selectedViewType", this.selectedViewType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeviceDetailViewPagerFragmentArgs {
      // Sets the class loader before any read, so that unparceling the bundle resolves classes
      // through this class's loader.
      bundle.classLoader = DeviceDetailViewPagerFragmentArgs::class.java.classLoader
      val __deviceDetail : String?
      if (bundle.containsKey("deviceDetail")) {
        __deviceDetail = bundle.getString("deviceDetail")
        if (__deviceDetail == null) {
          throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
      }
      val __selectedViewType : String?
      if (bundle.containsKey("selectedViewType")) {
        __selectedViewType = bundle.getString("selectedViewType")
        if (__selectedViewType == null) {
          throw IllegalArgumentException("Argument \"selectedViewType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedViewType\" is missing and does not have an android:defaultValue")
      }
      return DeviceDetailViewPagerFragmentArgs(__deviceDetail, __selectedViewType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DeviceDetailViewPagerFragmentArgs {
      // contains checks whether the key is present, so a stored null can be told apart from a
      // missing key.
      val __deviceDetail : String?
      if (savedStateHandle.contains("deviceDetail")) {
        __deviceDetail = savedStateHandle["deviceDetail"]
        if (__deviceDetail == null) {
          throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
      }
      val __selectedViewType : String?
      if (savedStateHandle.contains("selectedViewType")) {
        __selectedViewType = savedStateHandle["selectedViewType"]
        if (__selectedViewType == null) {
          throw IllegalArgumentException("Argument \"selectedViewType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedViewType\" is missing and does not have an android:defaultValue")
      }
      return DeviceDetailViewPagerFragmentArgs(__deviceDetail, __selectedViewType)
    }
  }
}
