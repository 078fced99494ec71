/*
 * Defines which filter options each kind of patch or configuration list offers. Each
 * PatchFilterProvider constant carries its PatchFilterOptions in the order they are passed, and
 * the nested enum lists every option a constant may use. Constants share options such as PLATFORM
 * and SEVERITY, but each picks its own subset and order.
 */
package com.calvodex.uem.patchcore.filter

import com.calvodex.uem.patchcore.filter.PatchFilterProvider.PatchFilterOptions.*

enum class PatchFilterProvider(vararg  val patchFilterOptions: PatchFilterOptions ) {

    ALL_PATCHES(
        PATCH_STATUS,
        PATCH_APPROVAL_LEGACY_API,
        SEVERITY,
        DOMAIN,
        BRANCH_OFFICE,
        CUSTOM_GROUP,
        PLATFORM
    ),

    SUPPORTED_PATCHES(
        PATCH_TYPE,
        PATCH_APPROVAL_LEGACY_API,
        SEVERITY,
        PLATFORM
    ),

    DEVICE_BASED_PATCHES(
        PATCH_STATUS,
        PATCH_APPROVAL_LEGACY_API,
        SEVERITY,
        PLATFORM,
    ),

    PATCH_BASED_DEVICES(
        PLATFORM,
        SEVERITY,
        DOMAIN,
        BRANCH_OFFICE,
        CUSTOM_GROUP,
        PATCH_STATUS
    ),

    DEPLOY_PATCH_DEVICES_VIEW_WITHOUT_PATCH_ID(
        HEALTH,
        PLATFORM,
        DOMAIN,
        BRANCH_OFFICE,
        CUSTOM_GROUP
    ),

    CONFIG_VIEW(
        CONFIG_VIEW_TYPE,
        CONFIG_STATUS
    );

    // An option may belong to several providers. Adding a value here does not place it in any list
    // until a provider names it.
    enum class PatchFilterOptions{
        PATCH_STATUS,
        HEALTH,
        PATCH_TYPE,
        PATCH_APPROVAL_LEGACY_API,
        PATCH_APPROVAL_DCAPI,
        SEVERITY,
        DOMAIN,
        BRANCH_OFFICE,
        CUSTOM_GROUP,
        PLATFORM,
        CONFIG_STATUS,
        CONFIG_VIEW_TYPE
    }
}
