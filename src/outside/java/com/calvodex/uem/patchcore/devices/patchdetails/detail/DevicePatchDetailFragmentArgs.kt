/*
 * Holds the single navigation argument, deviceDetail, that the device patch detail screen needs.
 * It converts that argument to and from a Bundle and a SavedStateHandle. Both writers and both
 * readers use the same key string, so that key must stay the same in all four places for a round
 * trip to work.
 */
package com.calvodex.uem.patchcore.devices.patchdetails.detail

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
            // The class loader is set before any read so that the Bundle unparcels with this
            // class's loader.
            bundle.classLoader = DevicePatchDetailFragmentArgs::class.java.classLoader
            val __deviceDetail : String?
            if (bundle.containsKey("deviceDetail")) {
                __deviceDetail = bundle.getString("deviceDetail")
                if (__deviceDetail == null) {
                    throw IllegalArgumentException("Argument \"deviceDetail\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceDetail\" is missing and does not have an android:defaultValue")
            }
            return DevicePatchDetailFragmentArgs(__deviceDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DevicePatchDetailFragmentArgs {
            // This follows the same rules as fromBundle but reads from the handle instead.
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
