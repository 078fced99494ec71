/*
 * Defines event names for fetching deploy policies, for the places a patch deployment can start,
 * for each mix of patch and resource counts, and for the final outcome. Each constant name maps to
 * one fixed string value.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object DeployPatchEvents {

    /**
     * The constant names spell POLICES while their values spell Policies; callers use the names,
     * and logs show the values.
     */
    const val DEPL_POLICES_LIST_EMPTY = "Deploy_Policies_List_Empty"
    const val DEPL_POLICES_FETCH_SUCCESS = "Deploy_Policies_Fetch_Success"
    const val DEPL_POLICES_FETCH_FAILED = "Deploy_Policies_Fetch_Failed"
    /**
     * The four init names split by starting screen, devices or patches, and by whether a shortcut
     * was used.
     */
    const val DEPL_PATCH_INIT_FROM_DEVICES = "Deploy_Patch_Init_From_Devices"
    const val DEPL_PATCH_INIT_FROM_PATCHES = "Deploy_Patch_Init_From_Patches"
    const val DEPL_PATCH_INIT_FROM_DEVICES_SHORTCUT = "Deploy_Patch_Init_From_Devices_Shortcut"
    const val DEPL_PATCH_INIT_FROM_PATCHES_SHORTCUT = "Deploy_Patch_Init_From_Patches_Shortcut"
    /**
     * These names combine Single, Multi or Missing on the patch side with Single, Multi or Missing
     * on the resource side.
     */
    const val SINGLE_PATCH_SINGLE_RESOURCE_DEPLOYED = "Single_Patch_Single_Resource_Deployed"
    const val SINGLE_PATCH_MISSING_RESOURCE_DEPLOYED = "Single_Patch_Missing_Resource_Deployed"
    const val SINGLE_RESOURCE_MISSING_PATCH_DEPLOYED = "Single_Resource_Missing_Patch_Deployed"
    const val MULTI_RESOURCE_SINGLE_PATCH_DEPLOYED = "Multi_Resource_Single_Patch_Deployed"
    const val MULTI_RESOURCE_MISSING_PATCH_DEPLOYED = "Multi_Resource_Missing_Patch_Deployed"
    const val MULTI_PATCH_SINGLE_RESOURCE_DEPLOYED = "Multi_Patch_Single_Resource_Deployed"
    const val MULTI_PATCH_MISSING_RESOURCE_DEPLOYED = "Multi_Patch_Missing_Resource_Deployed"
    const val MULTI_PATCH_MULTI_RESOURCE_DEPLOYED = "Multi_Patch_Multi_Resource_Deployed"
    /**
     * Overall success or failure is kept separate from the combination names above.
     */
    const val DEPLOY_PATCH_SUCCESS = "Deploy_Patch_Success"
    const val DEPLOY_PATCH_FAILED = "Deploy_Patch_Failed"

}
