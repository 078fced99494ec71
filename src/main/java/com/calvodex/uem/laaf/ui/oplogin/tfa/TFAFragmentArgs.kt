/*
 * Carries the single required userName navigation argument for the two-factor screen and converts
 * it to and from a Bundle or a SavedStateHandle. Both factory methods reject a missing key and a
 * key stored as null, so an instance built through them holds a non-null name.
 */
package com.calvodex.uem.laaf.ui.oplogin.tfa

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TFAFragmentArgs(
  val userName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("userName", this.userName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("userName", this.userName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TFAFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = TFAFragmentArgs::class.java.classLoader
      val __userName : String?
      if (bundle.containsKey("userName")) {
        __userName = bundle.getString("userName")
        // A present key is not enough: a key that maps to null is rejected as well.
        if (__userName == null) {
          throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
      }
      return TFAFragmentArgs(__userName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TFAFragmentArgs {
      val __userName : String?
      if (savedStateHandle.contains("userName")) {
        __userName = savedStateHandle["userName"]
        if (__userName == null) {
          throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
      }
      return TFAFragmentArgs(__userName)
    }
  }
}
