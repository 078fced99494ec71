/*
 * Names each filter kind that PMPFilters.createFilter can build.
 */
package com.calvodex.uem.module.pmp.helper.filters

enum class PMPFilterType {
    PATCH_STATUS,
    SEVERITY,
    PATCH_APPROVAL,
    PATCH_LATEST,
    PATCH_HEALTH,
    PATCH_SCAN_STAUS,
    PATCH_CONFIG_TYPE,
    PATCH_CONFIG_STATUS
}
