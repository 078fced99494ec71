/*
 * Defines load success, load failed and empty event names for two patch lists, all patches and
 * supported patches, following the same trio pattern as the other list events.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object PatchListEvents {

    const val ALL_PATCHES_LIST_LOAD_SUCCESS = "All_Patches_List_Load_Success"
    const val ALL_PATCHES_LIST_LOAD_FAILED = "All_Patches_List_Load_Failed"
    const val ALL_PATCHES_LIST_EMPTY = "All_Patches_List_Empty"
    const val SUPPORTED_PATCHES_LIST_LOAD_SUCCESS = "Supported_Patches_List_Load_Success"
    const val SUPPORTED_PATCHES_LIST_LOAD_FAILED = "Supported_Patches_List_Load_Failed"
    const val SUPPORTED_PATCHES_LIST_EMPTY = "Supported_Patches_List_Empty"

}
