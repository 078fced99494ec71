/*
 * Holds the single required originScreen string for the deploy-patch screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "originScreen". Both factory methods throw
 * IllegalArgumentException when the key is missing or holds null, so any instance they return has
 * a non-null originScreen.
 */
package com.calvodex.uem.patchcore.actions.deploypatch

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeployPatchFragmentArgs(
    val originScreen: String
) : NavArgs {
    /**
     * toBundle and fromBundle use the same key string, so renaming it in only one of them breaks
     * the round trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("originScreen", this.originScreen)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("originScreen", this.originScreen)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeployPatchFragmentArgs {
            bundle.classLoader = DeployPatchFragmentArgs::class.java.classLoader
            val __originScreen : String
            // Checking containsKey first separates an absent key from a key that is present but
            // null, and each case gets its own error message.
            if (bundle.containsKey("originScreen")) {
                __originScreen = bundle.getString("originScreen") ?: throw IllegalArgumentException("Argument \"originScreen\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"originScreen\" is missing and does not have an android:defaultValue")
            }
            return DeployPatchFragmentArgs(__originScreen)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeployPatchFragmentArgs {
            val __originScreen : String?
            if (savedStateHandle.contains("originScreen")) {
                // The value is read as a nullable String, and a present key holding null is
                // rejected just below, in the same way as fromBundle.
                __originScreen = savedStateHandle["originScreen"]
                if (__originScreen == null) {
                    throw IllegalArgumentException("Argument \"originScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originScreen\" is missing and does not have an android:defaultValue")
            }
            return DeployPatchFragmentArgs(__originScreen)
        }
    }
}
