/*
 * Gives each patch category on the device detail screen a string resource for its label and a
 * drawable for its count badge, and DevicePatchesAdapter reads both when it binds a row.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail

import com.calvodex.patchmanagerplus.R

@Suppress("unused")
enum class DevicePatchType(val patchDescription: Int, val background: Int) {

    /**
     * Third-party and general missing patches share the missing background, while MS, BIOS and
     * driver patches use the critical one.
     */
    MISSING_TP_PATCHES(R.string.device_detail_missing_tp_patches, R.drawable.device_patch_info_missing),
    MISSING_PATCHES(R.string.device_detail_missing_patches, R.drawable.device_patch_info_missing),
    MISSING_MS_PATCHES(R.string.device_detail_missing_ms_patches, R.drawable.device_patch_info_critical),
    MISSING_BIOS_PATCHES(R.string.device_detail_missing_bios_patches, R.drawable.device_patch_info_critical),
    MISSING_DRIVER_PATCHES(R.string.device_detail_missing_driver_patches, R.drawable.device_patch_info_critical),
    INSTALLED_PATCHES(R.string.device_detail_installed_patches, R.drawable.device_patch_info_installed)
}
