/*
 * Turns a SOMFilterType into a Filter. Fixed choices become a StaticFilter whose options are built
 * from an enum's entries as FilterOption pairs of display title and API value. Domains, branch
 * offices and custom groups become a DynamicFilter whose options come from the list the caller
 * passes in. The apiVersion argument picks the request parameter key for several types and, for
 * platforms, the API value of each option. The type's enum name is reused as the filter's tag or
 * id.
 */
package com.calvodex.uem.framework.som

import com.calvodex.uem.framework.UEMMobileFWResHub
import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.filters.AgentContactStatus
import com.calvodex.uem.framework.filters.AgentInstallStatus
import com.calvodex.uem.framework.filters.ComputerApprovalStatus
import com.calvodex.uem.framework.filters.DynamicFilter
import com.calvodex.uem.framework.filters.Filter
import com.calvodex.uem.framework.filters.FilterOption
import com.calvodex.uem.framework.filters.LiveStatus
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.filters.StaticFilter
import com.calvodex.uem.framework.filters.som.SOMFilterHandler

object SOMFilters {
    /**
     * The when has no else branch, so a new SOMFilterType constant will not compile until it gets
     * a case here. dynamicFilterValues is read only by the three DynamicFilter cases and ignored
     * by the static ones.
     */
    fun createFilter(
        somFilterType: SOMFilterType,
        apiVersion: APIVersion,
        dynamicFilterValues: List<FilterOption>? = null
    ): Filter {
        return when(somFilterType) {
            // There is one option per OSPlatformType entry, in declaration order. The key and each
            // option's API value both depend on apiVersion.
            SOMFilterType.PLATFORM -> StaticFilter(
                filterTag = somFilterType.name,
                filterName = UEMMobileFWResHub.strings.uem_common_platform,
                filterKey = SOMFilterHandler.getFilterKeyForPlatform(apiVersion),
                filterValues = OSPlatformType.entries
                    .map { osPlatformType ->
                        FilterOption(
                            OSPlatformType.getFilterTitleValue(osPlatformType),
                            OSPlatformType.getFilterAPIValue(osPlatformType, apiVersion)
                        )
                    },
                isNestedFilter = false,
                allowEmptyValues = true
            )
            // Entries whose statusId is 1 are dropped, so that status is never offered as a
            // choice. The key is the fixed string approvalStatus whatever the apiVersion.
            SOMFilterType.DEVICE_APPROVAL_STATUS -> StaticFilter(
                filterTag = somFilterType.name,
                filterName = UEMMobileFWResHub.strings.uem_common_approval_status,
                filterKey = "approvalStatus",
                filterValues = ComputerApprovalStatus.entries
                    .filter{ it.statusId != 1 }
                    .map { deviceApprovalStatus ->
                        FilterOption(
                            ComputerApprovalStatus.getFilterTitleValue(deviceApprovalStatus),
                            ComputerApprovalStatus.getFilterAPIValue(deviceApprovalStatus)
                        )
                    },
                isNestedFilter = false,
                allowEmptyValues = true
            )
            // The valueProvider lambda closes over dynamicFilterValues and reads it each time it
            // is called. When the caller passed null, it gives an empty option list rather than
            // failing.
            SOMFilterType.DOMAIN -> DynamicFilter(
                id = somFilterType.name,
                filterTitle = UEMMobileFWResHub.strings.uem_common_domains,
                filterApiParamKey = SOMFilterHandler.getFilterKeyForDomain(apiVersion),
                valueProvider = { dynamicFilterValues ?: emptyList() }
            )
            // Same pattern as DOMAIN, with the key for branch offices chosen by apiVersion.
            SOMFilterType.BRANCH_OFFICES -> DynamicFilter(
                id = somFilterType.name,
                filterTitle = UEMMobileFWResHub.strings.uem_common_branch_offices,
                filterApiParamKey = SOMFilterHandler.getFilterKeyForBranchOffice(apiVersion),
                valueProvider = { dynamicFilterValues ?: emptyList() }
            )
            // Same pattern again; a null dynamicFilterValues also yields no custom group options.
            SOMFilterType.CUSTOM_GROUP -> DynamicFilter(
                id = somFilterType.name,
                filterTitle = UEMMobileFWResHub.strings.uem_common_custom_groups,
                filterApiParamKey = SOMFilterHandler.getFilterKeyForCustomGroup(apiVersion),
                valueProvider = { dynamicFilterValues ?: emptyList() }
            )
            // The key comes from AgentInstallStatus and does not vary with apiVersion. Each
            // entry's display resource and apiReference form its option.
            SOMFilterType.AGENT_INSTALLATION_STATUS -> StaticFilter(
                filterTag = somFilterType.name,
                filterName = UEMMobileFWResHub.strings.enum_agent_installation_status_title,
                filterKey = AgentInstallStatus.agentInstallationStatus,
                filterValues = AgentInstallStatus.entries
                    .map { deviceApprovalStatus ->
                        FilterOption(
                            deviceApprovalStatus.displayNameRes,
                            deviceApprovalStatus.apiReference
                        )
                    },
                isNestedFilter = false,
                allowEmptyValues = true
            )
            // Each option pairs an entry's display string with its contactDaysForAPIReference as
            // the value sent to the API.
            SOMFilterType.AGENT_CONTACT_STATUS -> StaticFilter(
                filterTag = somFilterType.name,
                filterName = UEMMobileFWResHub.strings.enum_agent_last_contact_time_title,
                filterKey = AgentContactStatus.agentContactStatusLegacyAPIFilter,
                filterValues = AgentContactStatus.entries
                    .map { deviceApprovalStatus ->
                        FilterOption(
                            deviceApprovalStatus.displayStringRes,
                            deviceApprovalStatus.contactDaysForAPIReference
                        )
                    },
                isNestedFilter = false,
                allowEmptyValues = true
            )
            // Only LEGACY_API selects the legacy key; every other apiVersion gets the DC key.
            // Option values are statusID turned into a string, and isNestedFilter and
            // allowEmptyValues are left to StaticFilter's defaults.
            SOMFilterType.LIVE_STATUS -> StaticFilter(
                filterTag = somFilterType.name,
                filterName = UEMMobileFWResHub.strings.enum_live_status_title,
                filterKey = if (apiVersion == APIVersion.LEGACY_API) LiveStatus.filterConstantLegacyAPI
                else LiveStatus.filterConstantDCAPI,
                filterValues = LiveStatus.entries
                    .map { deviceApprovalStatus ->
                        FilterOption(
                            deviceApprovalStatus.statusStringRes,
                            deviceApprovalStatus.statusID.toString()
                        )
                    }
            )
        }
    }
}
