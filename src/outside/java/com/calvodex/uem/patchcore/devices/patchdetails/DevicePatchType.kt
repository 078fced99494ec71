/*
 * Pairs each patch category with a string resource for its label and a drawable resource for its
 * count background, both read when a graph row is bound. TP and general missing share one
 * drawable; MS, BIOS and driver share another; installed has its own.
 */
package com.calvodex.uem.patchcore.devices.patchdetails

import com.calvodex.uem.patchcore.R

internal enum class DevicePatchType(val patchDescription: Int, val background: Int) {
    MISSING_TP_PATCHES(R.string.pmpcore_summary_tp_missing_patches,
            R.drawable.device_patch_info_missing),
    MISSING_PATCHES(R.string.pmpcore_summary_install_missing_patches,
            R.drawable.device_patch_info_missing),
    MISSING_MS_PATCHES(R.string.pmpcore_deviceDetail_missing_os_patches,
            R.drawable.device_patch_info_critical),
    MISSING_BIOS_PATCHES(R.string.pmpcore_deviceDetail_missing_bios_patches,
            R.drawable.device_patch_info_critical),
    MISSING_DRIVER_PATCHES(R.string.pmpcore_deviceDetail_missing_driver_patches,
            R.drawable.device_patch_info_critical),
    INSTALLED_PATCHES(R.string.pmpcore_summary_installed_patches,
            R.drawable.device_patch_info_installed)
}
