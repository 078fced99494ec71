/*
 * Carries the one required string argument, originScreen, for the deploy-patch destination. It
 * writes that argument into a Bundle or a SavedStateHandle and reads it back from either, always
 * under the key "originScreen". Both readers throw IllegalArgumentException when the key is absent
 * or holds null, so a built instance always has a non-null originScreen.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeployPatchFragmentArgs(
    val originScreen: String
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("originScreen", originScreen)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("originScreen", originScreen)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeployPatchFragmentArgs {
            // The class loader is set before any value is read, so unparcelling the bundle
            // resolves classes through this app's loader.
            bundle.classLoader = DeployPatchFragmentArgs::class.java.classLoader
            val originScreen: String?
            if (bundle.containsKey("originScreen")) {
                originScreen = bundle.getString("originScreen")
                // A key that is present but holds null is rejected as well, so containsKey alone
                // does not guarantee a usable value.
                if (originScreen == null) {
                    throw IllegalArgumentException("Argument \"originScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originScreen\" is missing and does not have an android:defaultValue")
            }
            return DeployPatchFragmentArgs(originScreen)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeployPatchFragmentArgs {
            // Uses the same rules as fromBundle: a missing key or a stored null both throw, and
            // only a non-null value reaches the constructor.
            val originScreen: String?
            if (savedStateHandle.contains("originScreen")) {
                originScreen = savedStateHandle["originScreen"]
                if (originScreen == null) {
                    throw IllegalArgumentException("Argument \"originScreen\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originScreen\" is missing and does not have an android:defaultValue")
            }
            return DeployPatchFragmentArgs(originScreen)
        }
    }
}
