/*
 * Defines group-name strings for tracking, one per nested object in ZAPMPEvents, with their mixed
 * casing kept as is.
 */
package com.calvodex.uem.module.pmp.tracking

object ZAPMPGroups {
    const val PATCH_APPROVAL = "patch_approval"
    const val PATCH_SCAN_SYSTEMS = "Patch_ScanSystems"
    const val INSTALL_MISSING_PATCHES = "Install_Missing_Patches"
    const val PATCH = "Patch"
    const val APD = "APD"
}
