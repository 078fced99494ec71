/*
 * Holds the devices list screen's two navigation arguments: a nullable device filter, and a view
 * type string that defaults to "0". It converts them to and from a Bundle or a SavedStateHandle
 * under the keys "deviceFilter" and "deviceViewType". The writers store both values. The readers
 * take each key if present and otherwise fall back to the constructor defaults, so a round trip
 * keeps the values. How the filter is stored is decided at runtime by checking whether
 * DeviceFilters implements Parcelable or Serializable, with Parcelable tried first.
 */
package com.calvodex.patchmanagerplus.ui.devices.list

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.calvodex.patchmanagerplus.ui.filter.device.DeviceFilters
import java.io.Serializable

data class DevicesFragmentArgs(
    val deviceFilter: DeviceFilters? = null,
    val deviceViewType: String = "0"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A type implementing both interfaces is stored as Parcelable. If it implements neither,
        // the key is simply not written, and fromBundle then yields a null filter.
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.putParcelable("deviceFilter", this.deviceFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.putSerializable("deviceFilter", this.deviceFilter as Serializable?)
        }
        // The view type is written even when it equals the default "0".
        result.putString("deviceViewType", this.deviceViewType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.set("deviceFilter", this.deviceFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.set("deviceFilter", this.deviceFilter as Serializable?)
        }
        result.set("deviceViewType", this.deviceViewType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DevicesFragmentArgs {
            // Setting this loader lets the bundle resolve the DeviceFilters class when the stored
            // value is unparcelled.
            bundle.classLoader = DevicesFragmentArgs::class.java.classLoader
            val __deviceFilter : DeviceFilters?
            if (bundle.containsKey("deviceFilter")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
                    // One cast covers both storage forms, because get returns the stored object
                    // whichever put method was used.
                    __deviceFilter = bundle.get("deviceFilter") as DeviceFilters?
                } else {
                    // Reached only when the key is present but DeviceFilters implements neither
                    // interface.
                    throw UnsupportedOperationException(DeviceFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __deviceFilter = null
            }
            val __deviceViewType : String
            if (bundle.containsKey("deviceViewType")) {
                // A missing key and a null value are treated differently. An empty bundle gives
                // "0", while a bundle holding "deviceViewType" mapped to null throws here.
                __deviceViewType = bundle.getString("deviceViewType") ?:
                        throw IllegalArgumentException("Argument \"deviceViewType\" is marked as non-null but was passed a null value.")
            } else {
                __deviceViewType = "0"
            }
            return DevicesFragmentArgs(__deviceFilter, __deviceViewType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DevicesFragmentArgs {
            // Mirrors fromBundle, but needs no class loader because the handle holds objects
            // directly.
            val __deviceFilter : DeviceFilters?
            if (savedStateHandle.contains("deviceFilter")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
                    __deviceFilter = savedStateHandle.get<DeviceFilters?>("deviceFilter")
                } else {
                    throw UnsupportedOperationException(DeviceFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __deviceFilter = null
            }
            val __deviceViewType : String?
            if (savedStateHandle.contains("deviceViewType")) {
                __deviceViewType = savedStateHandle.get<String?>("deviceViewType")
                // The same rule as fromBundle applies: a present but null view type is rejected
                // rather than replaced by "0".
                if (__deviceViewType == null) {
                    throw IllegalArgumentException("Argument \"deviceViewType\" is marked as non-null but was passed a null value")
                }
            } else {
                __deviceViewType = "0"
            }
            return DevicesFragmentArgs(__deviceFilter, __deviceViewType)
        }
    }
}
