/*
 * Holds the single navigation argument initialConfigSubview and converts it to and from a Bundle
 * or a SavedStateHandle under the same key, using -1 whenever the key is absent.
 */
package com.calvodex.uem.patchcore.config

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConfigFragmentArgs(
    val initialConfigSubview: Int = -1) : NavArgs {
    fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putInt("initialConfigSubview", this.initialConfigSubview)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("initialConfigSubview", this.initialConfigSubview)
    return __result
  }

    companion object {
        @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigFragmentArgs {
      bundle.setClassLoader(ConfigFragmentArgs::class.java.classLoader)
      val __initialConfigSubview : Int
      // Checking containsKey first keeps a missing key at -1 instead of getInt's default of 0.
      if (bundle.containsKey("initialConfigSubview")) {
        __initialConfigSubview = bundle.getInt("initialConfigSubview")
      } else {
        __initialConfigSubview = -1
      }
      return ConfigFragmentArgs(__initialConfigSubview)
    }

        @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConfigFragmentArgs {
      val __initialConfigSubview : Int?
      if (savedStateHandle.contains("initialConfigSubview")) {
        __initialConfigSubview = savedStateHandle["initialConfigSubview"]
        // A key that is present but holds null is rejected with an exception, unlike a missing
        // key, which falls back to -1.
        if (__initialConfigSubview == null) {
          throw IllegalArgumentException("Argument \"initialConfigSubview\" of type integer does not support null values")
        }
      } else {
        __initialConfigSubview = -1
      }
      return ConfigFragmentArgs(__initialConfigSubview)
    }
    }
}
