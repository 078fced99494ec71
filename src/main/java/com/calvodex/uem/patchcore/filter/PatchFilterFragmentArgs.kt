/*
 * Carries the two navigation arguments of the patch filter screen, a PatchFilterProvider and a
 * PatchFilters, and converts them to and from a Bundle or a SavedStateHandle. Each value is
 * written under a fixed key, "patchFilterOption" or "patchFilter", and the readers look up the
 * same keys, so a key renamed on one side must be renamed on the other. For each argument, a
 * runtime check on its class decides whether it is stored as Parcelable or as Serializable, and an
 * exception is thrown if it is neither. Reading requires both keys to be present and non-null.
 */
package com.calvodex.uem.patchcore.filter

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class PatchFilterFragmentArgs(
  val patchFilterOption: PatchFilterProvider,
  val patchFilter: PatchFilters
) : NavArgs {
  /**
   * Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
   * For example, PatchFilterProvider is a plain enum and Kotlin enums are Serializable, so it is
   * stored with putSerializable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
      result.putParcelable("patchFilterOption", this.patchFilterOption as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
      result.putSerializable("patchFilterOption", this.patchFilterOption as Serializable)
    } else {
      throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // PatchFilters gets the same choice on its own, so the two arguments may be stored in
    // different forms.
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
   * Follows the same key names and type checks as toBundle, but writes the values into a new
   * SavedStateHandle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public fun toSavedStateHandle(): SavedStateHandle {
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

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): PatchFilterFragmentArgs {
      // The bundle gets this class's class loader before any read, so custom argument classes can
      // be resolved when the bundle is unparcelled.
      bundle.setClassLoader(PatchFilterFragmentArgs::class.java.classLoader)
      val __patchFilterOption : PatchFilterProvider?
      if (bundle.containsKey("patchFilterOption")) {
        if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java) ||
            Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
          // The untyped, deprecated get reads whichever form toBundle wrote. The cast throws
          // ClassCastException if the key holds a non-null value of another type.
          __patchFilterOption = bundle.get("patchFilterOption") as PatchFilterProvider?
        } else {
          throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__patchFilterOption == null) {
          throw IllegalArgumentException("Argument \"patchFilterOption\" is marked as non-null but was passed a null value.")
        }
      } else {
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
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PatchFilterFragmentArgs {
      // Mirrors fromBundle for a SavedStateHandle. No class loader is set here, and the values are
      // read under the same keys that toSavedStateHandle wrote.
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
      return PatchFilterFragmentArgs(__patchFilterOption, __patchFilter)
    }
  }
}
