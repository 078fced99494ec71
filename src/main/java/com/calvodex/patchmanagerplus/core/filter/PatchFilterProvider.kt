/*
 * Lists, for each patch, device, deployment or configuration view, the filter options it offers,
 * kept in vararg argument order. The nested enum holds every option, and each entry exposes only
 * the subset passed to its constructor.
 */
package com.calvodex.patchmanagerplus.core.filter

enum class PatchFilterProvider(vararg val patchFilterOptions: PatchFilterOptions) {

    ALL_PATCHES(
        PatchFilterOptions.PATCH_STATUS,
        PatchFilterOptions.PATCH_APPROVAL_LEGACY_API,
        PatchFilterOptions.SEVERITY,
        PatchFilterOptions.DOMAIN,
        PatchFilterOptions.BRANCH_OFFICE,
        PatchFilterOptions.CUSTOM_GROUP,
        PatchFilterOptions.PLATFORM
    ),

    /**
     * Supported patches are filtered by patch type instead of patch status, and no other entry
     * offers patch type.
     */
    SUPPORTED_PATCHES(
        PatchFilterOptions.PATCH_TYPE,
        PatchFilterOptions.PATCH_APPROVAL_LEGACY_API,
        PatchFilterOptions.SEVERITY,
        PatchFilterOptions.PLATFORM
    ),

    DEVICE_BASED_PATCHES(
        PatchFilterOptions.PATCH_STATUS,
        PatchFilterOptions.PATCH_APPROVAL_LEGACY_API,
        PatchFilterOptions.SEVERITY
    ),

    PATCH_BASED_DEVICES(
        PatchFilterOptions.PLATFORM,
        PatchFilterOptions.SEVERITY,
        PatchFilterOptions.DOMAIN,
        PatchFilterOptions.BRANCH_OFFICE,
        PatchFilterOptions.CUSTOM_GROUP,
        PatchFilterOptions.PATCH_STATUS
    ),

    /**
     * Unlike every other non-config entry, this one offers neither patch status, patch type nor
     * approval. It keeps only severity and the domain, branch office and custom group options.
     */
    DEPLOY_PATCH_PATCHES_VIEW(
        PatchFilterOptions.SEVERITY,
        PatchFilterOptions.DOMAIN,
        PatchFilterOptions.BRANCH_OFFICE,
        PatchFilterOptions.CUSTOM_GROUP
    ),

    DEPLOY_PATCH_DEVICES_VIEW(
        PatchFilterOptions.PATCH_STATUS,
        PatchFilterOptions.PATCH_APPROVAL_LEGACY_API,
        PatchFilterOptions.DOMAIN,
        PatchFilterOptions.BRANCH_OFFICE,
        PatchFilterOptions.CUSTOM_GROUP
    ),

    /**
     * Configuration views use only the two config options, and neither option appears in any other
     * entry.
     */
    CONFIG_VIEW(
        PatchFilterOptions.CONFIG_VIEW_TYPE,
        PatchFilterOptions.CONFIG_STATUS
    );

    enum class PatchFilterOptions {
        PATCH_STATUS,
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
