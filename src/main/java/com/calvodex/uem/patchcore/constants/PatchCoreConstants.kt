/*
 * Shared string constants; the first two values equal their constant names, while
 * DEVICE_DETAILS_RES_ID holds a differently named string.
 */
package com.calvodex.uem.patchcore.constants

object PatchCoreConstants {
    const val PATCH_LIST_EXTRA_BUNDLE_DATA = "PATCH_LIST_EXTRA_BUNDLE_DATA"
    const val PATCH_DEVICE_LIST_EXTRA_BUNDLE_DATA = "PATCH_DEVICE_LIST_EXTRA_BUNDLE_DATA"
    const val DEVICE_DETAILS_RES_ID = "RESOURCE_ID_DETAILS"
}
