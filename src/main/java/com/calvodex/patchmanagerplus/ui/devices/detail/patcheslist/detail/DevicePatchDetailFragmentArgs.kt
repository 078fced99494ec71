/*
 * Moves the required deviceDetail navigation argument between a typed object, a Bundle and a
 * SavedStateHandle, always under the key "deviceDetail". The two to-methods write the value. The
 * two from-methods read it back and throw IllegalArgumentException when the key is missing or its
 * value is null. So every instance built from either source holds a non-null string.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.patcheslist.detail

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DevicePatchDetailFragmentArgs(
    val deviceDetail: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceDetail", this.deviceDetail)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceDetail", this.deviceDetail)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DevicePatchDetailFragmentArgs {
            // Bundle contents are unparcelled with this class's loader, not the default one.
            bundle.classLoader = DevicePatchDetailFragmentArgs::class.java.classLoader
            val __deviceDetail : String?
            if (bundle.containsKey("deviceDetail")) {
                __deviceDetail = bundle.getString("deviceDetail")
                // A present key is not enough. A null value also fails, because deviceDetail is
                // declared non-null.
                if (__deviceDetail == null) {
                    throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return DevicePatchDetailFragmentArgs(__deviceDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DevicePatchDetailFragmentArgs {
            val __deviceDetail : String?
            if (savedStateHandle.contains("deviceDetail")) {
                __deviceDetail = savedStateHandle["deviceDetail"]
                if (__deviceDetail == null) {
                    throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return DevicePatchDetailFragmentArgs(__deviceDetail)
        }
    }
}
