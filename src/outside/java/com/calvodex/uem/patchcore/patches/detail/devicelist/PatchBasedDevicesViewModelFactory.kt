/*
 * Lets the ViewModel provider build the device-list view model around a patch ID; a requested
 * class that is neither that type nor a supertype of it throws IllegalArgumentException.
 */
package com.calvodex.uem.patchcore.patches.detail.devicelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PatchBasedDevicesViewModelFactory(private val patchID : String): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PatchBasedDevicesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PatchBasedDevicesViewModel(patchID) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
