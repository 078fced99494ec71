/*
 * Carries the two required arguments of the patch filter screen, a PatchFilterProvider and a
 * PatchFilters, and moves them into and out of a Bundle or a SavedStateHandle under the keys
 * "patchFilterOption" and "patchFilter". The writers choose how to store each value by testing at
 * runtime which interface the declared type implements. The readers run the same test, then cast
 * the stored value back. Both readers reject a missing key or a null value with
 * IllegalArgumentException, so values written by toBundle or toSavedStateHandle come back only
 * through the matching reader. The key strings must stay identical on both sides.
 */
package com.calvodex.patchmanagerplus.ui.filter.patch

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.calvodex.patchmanagerplus.core.filter.PatchFilterProvider
import java.io.Serializable

/**
 * Both properties are non-null, and fromBundle and fromSavedStateHandle throw rather than build an
 * instance with a missing value.
 */
data class PatchFilterFragmentArgs(
    val patchFilterOption: PatchFilterProvider,
    val patchFilter: PatchFilters
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so a type that implements both is always stored
     * with putParcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test uses the declared class, not the runtime object, so every instance takes the
        // same branch.
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
            result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
            result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
            // Reached only when the declared type implements neither interface, because a Bundle
            // has no slot for such a value.
            throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Uses the same Parcelable-first order for the second argument, so both values are handled
        // the same way.
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.putParcelable("patchFilter", this.patchFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.putSerializable("patchFilter", this.patchFilter as Serializable)
        } else {
            throw UnsupportedOperationException(PatchFilters::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Follows the same branch order as toBundle. Because set accepts any value, the branches only
     * decide which cast is applied before storing.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
            result.set("patchFilterOption", this.patchFilterOption as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
            result.set("patchFilterOption", this.patchFilterOption as Serializable)
        } else {
            throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.set("patchFilter", this.patchFilter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
            result.set("patchFilter", this.patchFilter as Serializable)
        } else {
            throw UnsupportedOperationException(PatchFilters::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PatchFilterFragmentArgs {
            // The bundle gets this class's class loader so that it can rebuild app-defined
            // Parcelable classes when it is read. Without it, unparcelling can fail to find those
            // classes.
            bundle.classLoader = PatchFilterFragmentArgs::class.java.classLoader
            val __patchFilterOption : PatchFilterProvider?
            if (bundle.containsKey("patchFilterOption")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    // A plain get works for both storage forms, and the nullable cast lets a
                    // stored null pass through to the explicit check below.
                    __patchFilterOption = bundle.get("patchFilterOption") as PatchFilterProvider?
                } else {
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even when the stored value is null, so a present key alone
                // does not prove the argument is usable.
                if (__patchFilterOption == null) {
                    throw IllegalArgumentException("Argument \"patchFilterOption\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no fallback value, so a bundle without this key, for example an empty
                // one, always fails here before patchFilter is read.
                throw IllegalArgumentException("Required argument \"patchFilterOption\" is missing and does not have an android:defaultValue")
            }
            val __patchFilter : PatchFilters?
            if (bundle.containsKey("patchFilter")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    __patchFilter = bundle.get("patchFilter") as PatchFilters?
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__patchFilter == null) {
                    throw IllegalArgumentException("Argument \"patchFilter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchFilter\" is missing and does not have an android:defaultValue")
            }
            return PatchFilterFragmentArgs(__patchFilterOption, __patchFilter)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PatchFilterFragmentArgs {
            val __patchFilterOption : PatchFilterProvider?
            if (savedStateHandle.contains("patchFilterOption")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    __patchFilterOption = savedStateHandle.get<PatchFilterProvider?>("patchFilterOption")
                } else {
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__patchFilterOption == null) {
                    throw IllegalArgumentException("Argument \"patchFilterOption\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchFilterOption\" is missing and does not have an android:defaultValue")
            }
            val __patchFilter : PatchFilters?
            if (savedStateHandle.contains("patchFilter")) {
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    __patchFilter = savedStateHandle.get<PatchFilters?>("patchFilter")
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__patchFilter == null) {
                    throw IllegalArgumentException("Argument \"patchFilter\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"patchFilter\" is missing and does not have an android:defaultValue")
            }
            // Reached only after both values pass the presence and null checks.
            return PatchFilterFragmentArgs(__patchFilterOption, __patchFilter)
        }
    }
}
