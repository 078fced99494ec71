/*
 * Builds the StaticFilter definitions for the patch screens: createFilter takes a filter kind and
 * an API version and returns a filter whose tag is the kind's name, whose key comes from
 * PMPFilterHandler or a fixed string, and whose options pair a label resource with the value sent
 * to the API. Option lists come either from a status enum's entries in declaration order or from
 * fixed lists. Every branch sets isNestedFilter to false and allowEmptyValues to true.
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.Filter
import com.calvodex.uem.framework.filters.FilterOption
import com.calvodex.uem.framework.filters.StaticFilter
import com.calvodex.uem.module.pmp.PMPFWResHub

object PMPFilters {

    /**
     * apiVersion is passed explicitly to the key helpers, so their repository default is not
     * consulted from here; it also decides which approval enum supplies the options.
     */
    fun createFilter(
        pmpFilterType: PMPFilterType,
        apiVersion: APIVersion,
        dynamicFilterValues:List<FilterOption>? = null
    ): Filter {
        // The when covers every PMPFilterType and serves as the return value, so it must stay
        // exhaustive: a new kind fails to compile until it gets a branch here.
        return when (pmpFilterType) {
            PMPFilterType.PATCH_STATUS -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_summary_patch_status,
                    filterKey = PMPFilterHandler.getFilterKeyForPatchStatus(apiVersion),
                    filterValues = PatchStatus.entries.map {
                        // Each PatchStatus entry becomes one option in declaration order, so a new
                        // entry there shows up here without changes.
                        FilterOption(
                            displayRes = PatchStatus.getFilterTitleValue(it),
                            apiValue = PatchStatus.getFilterAPIValue(it),
                        )
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            PMPFilterType.SEVERITY -> {
                // Severity follows the same pattern as patch status: the key comes from the
                // handler and there is one option per Severity entry.
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_patch_severity,
                    filterKey = PMPFilterHandler.getFilterKeyForSeverityStatus(apiVersion),
                    filterValues = Severity.entries.map {
                        FilterOption(
                            displayRes = Severity.getFilterTitleValue(it),
                            apiValue = Severity.getFilterAPIValue(it),
                        )
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            PMPFilterType.PATCH_APPROVAL -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_patch_approval,
                    filterKey = PMPFilterHandler.getFilterKeyForApprovalStatus(apiVersion),
                    filterValues = when(apiVersion){
                        // DC_API uses the ApprovalStatusDCAPI entries, while LEGACY_API and any
                        // other version fall back to ApprovalStatusLegacyAPI, which matches the
                        // key helper returning the legacy key for them.
                        APIVersion.DC_API -> ApprovalStatusDCAPI.entries.map {
                            FilterOption(
                                displayRes = ApprovalStatusDCAPI.getFilterTitleValue(it),
                                apiValue = ApprovalStatusDCAPI.getFilterAPIValue(it)
                            )
                        }
                        else -> ApprovalStatusLegacyAPI.entries.map {
                            FilterOption(
                                displayRes = ApprovalStatusLegacyAPI.getFilterTitleValue(it),
                                apiValue = ApprovalStatusLegacyAPI.getFilterAPIValue(it)
                            )
                        }
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            // The latest-patches filter has one fixed key for both versions and two options,
            // "true" under the latest label and "false" under the all label.
            PMPFilterType.PATCH_LATEST -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_summary_patch_type,
                    filterKey = "latestpatches",
                    filterValues = listOf(
                        FilterOption(
                            displayRes = PMPFWResHub.strings.pmpfw_summary_patch_type_latest,
                            apiValue = "true"
                        ),
                        FilterOption(
                            displayRes = PMPFWResHub.strings.pmpfw_summary_patch_type_all,
                            apiValue = "false"
                        )
                    ),
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            // Example: with DC_API the key is "health" and the options carry "0" to "3" in Health
            // order, with the "0" option showing the not-available label; with LEGACY_API the key
            // is "healthfilter" and the options are the same.
            PMPFilterType.PATCH_HEALTH -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = UEMMobileFWResHub.strings.uem_common_health,
                    filterKey = PMPFilterHandler.getFilterKeyForHealthStatus(apiVersion),
                    filterValues = Health.entries.map {
                        FilterOption(
                            displayRes = Health.getFilterTitleValue(it),
                            apiValue = Health.getFilterAPIValue(it),
                        )
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            // The scan filter asks for the legacy key, which the handler returns for every
            // version, and sends fixed numeric codes paired with the success, failure and
            // yet-to-scan labels.
            PMPFilterType.PATCH_SCAN_STAUS -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_patch_scan_scan_status,
                    filterKey = PMPFilterHandler.getFilterKeyForScanStatus(APIVersion.LEGACY_API),
                    filterValues = listOf(
                        FilterOption(
                            displayRes = PMPFWResHub.strings.pmpfw_patch_scan_success,
                            apiValue = "228"
                        ),
                        FilterOption(
                            displayRes = PMPFWResHub.strings.pmpfw_patch_scan_failure,
                            apiValue = "226"
                        ),
                        FilterOption(
                            displayRes = PMPFWResHub.strings.pmpfw_patch_scan_yet_to_scan,
                            apiValue = "229"
                        )
                    ),
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            // Config type uses a fixed key whatever the apiVersion, with one option for each
            // ConfigViewType entry.
            PMPFilterType.PATCH_CONFIG_TYPE -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_config_type,
                    filterKey = "viewtypefilter",
                    filterValues = ConfigViewType.entries.map {
                        FilterOption(
                            displayRes = ConfigViewType.getFilterTitleValue(it),
                            apiValue = ConfigViewType.getFilterAPIValue(it),
                        )
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }

            // Config status has the same shape as config type, keyed "configstatusfilter" for
            // every version.
            PMPFilterType.PATCH_CONFIG_STATUS -> {
                StaticFilter(
                    filterTag = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_config_status,
                    filterKey = "configstatusfilter",
                    filterValues = ConfigStatus.entries.map {
                        FilterOption(
                            displayRes = ConfigStatus.getFilterTitleValue(it),
                            apiValue = ConfigStatus.getFilterAPIValue(it),
                        )
                    },
                    isNestedFilter = false,
                    allowEmptyValues = true
                )
            }
        }
    }
}
