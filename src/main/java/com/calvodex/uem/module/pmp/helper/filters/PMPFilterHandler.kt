/*
 * Chooses the query key for each patch filter from the API version: DC_API gets camelCase keys
 * such as "patchStatus", while LEGACY_API, null and any other version get the lowercase keys
 * ending in "filter".
 */
package com.calvodex.uem.module.pmp.helper.filters

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.module.pmp.repository.PMPRepository

object PMPFilterHandler {
    /**
     * When no argument is passed, the default asks PMPRepository for the version on every call, so
     * the key follows the repository's current setting.
     */
    fun getFilterKeyForApprovalStatus(apiVersion: APIVersion? = PMPRepository.getApiVersionToUse()): String {
        return when(apiVersion){
            APIVersion.LEGACY_API -> "approvalstatusfilter"
            APIVersion.DC_API -> "approvalStatus"
            else -> "approvalstatusfilter"
        }
    }

    fun getFilterKeyForPatchStatus(apiVersion: APIVersion? = PMPRepository.getApiVersionToUse()): String {
        return when(apiVersion){
            APIVersion.LEGACY_API -> "patchstatusfilter"
            APIVersion.DC_API -> "patchStatus"
            else -> "patchstatusfilter"
        }
    }

    fun getFilterKeyForSeverityStatus(apiVersion: APIVersion? = PMPRepository.getApiVersionToUse()): String {
        return when(apiVersion){
            APIVersion.LEGACY_API -> "severityfilter"
            APIVersion.DC_API -> "severity"
            else -> "severityfilter"
        }
    }

    fun getFilterKeyForHealthStatus(apiVersion: APIVersion? = PMPRepository.getApiVersionToUse()): String {
        return when(apiVersion){
            APIVersion.LEGACY_API -> "healthfilter"
            APIVersion.DC_API -> "health"
            else -> "healthfilter"
        }
    }

    fun getFilterKeyForScanStatus(apiVersion: APIVersion? = PMPRepository.getApiVersionToUse()): String {
        // The version is ignored here, so every caller gets the same key.
        return "scanstatusfilter"
    }
}
