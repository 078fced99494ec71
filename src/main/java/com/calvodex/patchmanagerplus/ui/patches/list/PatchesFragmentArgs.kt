/*
 * A navigation argument holder for one optional PatchFilters, stored under the key "patchFilter".
 * The write methods check at runtime whether PatchFilters is Parcelable or Serializable and store
 * it in that form. The read methods accept either form, throw UnsupportedOperationException if it
 * is neither, and return a null filter when the key is absent. All four methods must use the same
 * key string.
 */
package com.calvodex.patchmanagerplus.ui.patches.list

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.calvodex.patchmanagerplus.ui.filter.patch.PatchFilters

import java.io.Serializable

data class PatchesFragmentArgs(
    val patchFilter: PatchFilters? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null patchFilter still writes the key, with a null value. fromBundle then finds the
        // key, casts null, and returns a null filter. If PatchFilters implements neither
        // interface, nothing is written.
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.putParcelable("patchFilter", this.patchFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.putSerializable("patchFilter", this.patchFilter as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.set("patchFilter", this.patchFilter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.set("patchFilter", this.patchFilter as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PatchesFragmentArgs {
            // The class loader is set so the stored Parcelable or Serializable can be rebuilt with
            // this app's classes when the value is read.
            bundle.classLoader = PatchesFragmentArgs::class.java.classLoader
            val __patchFilter : PatchFilters?
            if (bundle.containsKey("patchFilter")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    // If the key holds a value of another type, this cast throws
                    // ClassCastException.
                    __patchFilter = bundle.get("patchFilter") as PatchFilters?
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __patchFilter = null
            }
            return PatchesFragmentArgs(__patchFilter)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PatchesFragmentArgs {
            val __patchFilter : PatchFilters?
            if (savedStateHandle.contains("patchFilter")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    // Unlike fromBundle, this reads the stored object back directly, with no
                    // class-loader setup.
                    __patchFilter = savedStateHandle.get<PatchFilters?>("patchFilter")
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __patchFilter = null
            }
            return PatchesFragmentArgs(__patchFilter)
        }
    }
}
