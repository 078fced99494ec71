/*
 * Pairs a patch count with its DevicePatchType to form one row for DevicePatchesAdapter.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

data class DevicePatches(
    val patchCount: Long,
    val devicePatchType: DevicePatchType,
)
