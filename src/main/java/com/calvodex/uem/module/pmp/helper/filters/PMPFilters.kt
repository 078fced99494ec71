package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.Filter
import com.calvodex.uem.framework.filters.FilterOption
import com.calvodex.uem.framework.filters.StaticFilter
import com.calvodex.uem.module.pmp.PMPFWResHub

object PMPFilters {

    /**
     * Builds the single-select filter definition for one filter type; dynamicFilterValues is not
     * read by any branch.
     */
    fun createFilter(
        pmpFilterType: PMPFilterType,
        apiVersion: APIVersion,
        dynamicFilterValues:List<FilterOption>? = null
    ): Filter {
        return when (pmpFilterType) {
            PMPFilterType.PATCH_STATUS -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_summary_patch_status,
                    filterParam = PMPFilterHandler.getFilterKeyForPatchStatus(apiVersion),
                    filterOptions = PatchStatus.entries.map {
                        FilterOption(
                            optionTitle = PatchStatus.getFilterTitleValue(it),
                            optionValue = PatchStatus.getFilterAPIValue(it),
                        )
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            PMPFilterType.SEVERITY -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_patch_severity,
                    filterParam = PMPFilterHandler.getFilterKeyForSeverityStatus(apiVersion),
                    filterOptions = Severity.entries.map {
                        FilterOption(
                            optionTitle = Severity.getFilterTitleValue(it),
                            optionValue = Severity.getFilterAPIValue(it),
                        )
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            PMPFilterType.PATCH_APPROVAL -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_patch_approval,
                    filterParam = PMPFilterHandler.getFilterKeyForApprovalStatus(apiVersion),
                    filterOptions = when(apiVersion){
                        // Approval options differ by API: DC_API uses ApprovalStatusDCAPI values,
                        // and every other version, legacy included, uses ApprovalStatusLegacyAPI.
                        APIVersion.DC_API -> ApprovalStatusDCAPI.entries.map {
                            FilterOption(
                                optionTitle = ApprovalStatusDCAPI.getFilterTitleValue(it),
                                optionValue = ApprovalStatusDCAPI.getFilterAPIValue(it)
                            )
                        }
                        else -> ApprovalStatusLegacyAPI.entries.map {
                            FilterOption(
                                optionTitle = ApprovalStatusLegacyAPI.getFilterTitleValue(it),
                                optionValue = ApprovalStatusLegacyAPI.getFilterAPIValue(it)
                            )
                        }
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            // The key "latestpatches" is the same for every API version; "true" limits results to
            // latest patches and "false" returns all.
            PMPFilterType.PATCH_LATEST -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_summary_patch_type,
                    filterParam = "latestpatches",
                    filterOptions = listOf(
                        FilterOption(
                            optionTitle = PMPFWResHub.strings.pmpfw_summary_patch_type_latest,
                            optionValue = "true"
                        ),
                        FilterOption(
                            optionTitle = PMPFWResHub.strings.pmpfw_summary_patch_type_all,
                            optionValue = "false"
                        )
                    ),
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            PMPFilterType.PATCH_HEALTH -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = UEMMobileFWResHub.strings.uem_common_health,
                    filterParam = PMPFilterHandler.getFilterKeyForHealthStatus(APIVersion.LEGACY_API),
                    filterOptions = Health.entries.map {
                        FilterOption(
                            optionTitle = Health.getFilterTitleValue(it),
                            optionValue = Health.getFilterAPIValue(it),
                        )
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            PMPFilterType.PATCH_SCAN_STAUS -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_patch_scan_scan_status,
                    filterParam = PMPFilterHandler.getFilterKeyForScanStatus(APIVersion.LEGACY_API),
                    filterOptions = listOf(
                        FilterOption(
                            optionTitle = PMPFWResHub.strings.pmpfw_patch_scan_success,
                            optionValue = "228"
                        ),
                        FilterOption(
                            optionTitle = PMPFWResHub.strings.pmpfw_patch_scan_failure,
                            optionValue = "226"
                        ),
                        FilterOption(
                            optionTitle = PMPFWResHub.strings.pmpfw_patch_scan_yet_to_scan,
                            optionValue = "229"
                        )
                    ),
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            // Config type and config status use fixed parameter names that do not depend on
            // apiVersion.
            PMPFilterType.PATCH_CONFIG_TYPE -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_config_type,
                    filterParam = "viewtypefilter",
                    filterOptions = ConfigViewType.entries.map {
                        FilterOption(
                            optionTitle = ConfigViewType.getFilterTitleValue(it),
                            optionValue = ConfigViewType.getFilterAPIValue(it),
                        )
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }

            PMPFilterType.PATCH_CONFIG_STATUS -> {
                StaticFilter(
                    filterType = pmpFilterType.name,
                    filterName = PMPFWResHub.strings.pmpfw_common_config_status,
                    filterParam = "configstatusfilter",
                    filterOptions = ConfigStatus.entries.map {
                        FilterOption(
                            optionTitle = ConfigStatus.getFilterTitleValue(it),
                            optionValue = ConfigStatus.getFilterAPIValue(it),
                        )
                    },
                    isMultiSelect = false,
                    isInChunks = true
                )
            }
        }
    }
}
