/*
 * Builds DeviceBasedPatchesViewModel with the given device id for ViewModelProvider, because that
 * view model takes a constructor argument; any other requested class throws
 * IllegalArgumentException.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeviceBasedPatchesViewModelFactory(private val deviceID: String) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DeviceBasedPatchesViewModel::class.java)) {
            return DeviceBasedPatchesViewModel(deviceID) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
