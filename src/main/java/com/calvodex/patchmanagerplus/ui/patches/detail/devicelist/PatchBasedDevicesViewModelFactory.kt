/*
 * Lets PatchBasedDevicesViewModel be created with a patch ID argument. Asking this factory for any
 * other ViewModel type throws IllegalArgumentException.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.devicelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PatchBasedDevicesViewModelFactory(private val patchID: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PatchBasedDevicesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PatchBasedDevicesViewModel(patchID) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
