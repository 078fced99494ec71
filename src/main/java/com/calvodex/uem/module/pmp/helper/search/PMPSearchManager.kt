/*
 * Builds query-parameter maps for patch, system and task searches, with keys and column names
 * chosen by API version. The patch methods take the version from PMPRepository unless one is
 * passed. They emit two entries for the DC API (column and value) or three for the legacy API
 * (type, column and value). The reboot-pending and APD name maps have no version parameter and use
 * the DC API keys.
 */
package com.calvodex.uem.module.pmp.helper.search

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.module.pmp.repository.PMPRepository

object PMPSearchManager {

    /**
     * Holds the parameter keys and column identifiers used in DC API search maps.
     */
    object DCAPI {
        const val TASK_DETAIL = "TaskDetails.TASKNAME"
        const val PATCH_DESCRIPTION = "pd.DESCRIPTION"
        const val SEARCH_COLUMN = "searchColumn"
        const val SEARCH_VALUE = "searchValue"
        const val RESOURCE_NAME = "Resource.NAME"
    }

    /**
     * Legacy keys are lowercase, and each column name is sent as both the searchtype and the
     * searchcolumn value.
     */
    object LegacyAPI {
        const val PATCH_DESCRIPTION = "patch_description"
        const val SEARCH_TYPE = "searchtype"
        const val SEARCH_COLUMN = "searchcolumn"
        const val SEARCH_VALUE = "searchvalue"
        const val PATCH_NAME = "patch_name"
        const val TASK_NAME = "task_name"
    }

    fun getSearchStringForAllPatchesWithPatchDescription(
        searchString: String,
        apiVersion: APIVersion = PMPRepository.getApiVersionToUse()
    ): Map<String, String> {
        // The default argument is evaluated on every call that omits apiVersion, so the branch
        // follows whatever the repository reports at that moment.
        return if (apiVersion == APIVersion.DC_API) {
            hashMapOf(
                DCAPI.SEARCH_COLUMN to DCAPI.PATCH_DESCRIPTION,
                DCAPI.SEARCH_VALUE to searchString
            )
        } else {
            hashMapOf(
                LegacyAPI.SEARCH_TYPE to LegacyAPI.PATCH_DESCRIPTION,
                LegacyAPI.SEARCH_COLUMN to LegacyAPI.PATCH_DESCRIPTION,
                LegacyAPI.SEARCH_VALUE to searchString
            )
        }
    }

    fun getSearchStringForAllPatchesWithPatchName(
        searchString: String,
        apiVersion: APIVersion = PMPRepository.getApiVersionToUse()
    ): Map<String, String> {
        // For the DC API this searches the patch description column, as the description search
        // does. Only the legacy branch searches by patch_name.
        return if (apiVersion == APIVersion.DC_API) {
            hashMapOf(
                DCAPI.SEARCH_COLUMN to DCAPI.PATCH_DESCRIPTION,
                DCAPI.SEARCH_VALUE to searchString
            )
        } else {
            hashMapOf(
                LegacyAPI.SEARCH_TYPE to LegacyAPI.PATCH_NAME,
                LegacyAPI.SEARCH_COLUMN to LegacyAPI.PATCH_NAME,
                LegacyAPI.SEARCH_VALUE to searchString
            )
        }
    }

    fun getSearchStringForSupportedPatches(
        searchString: String,
        apiVersion: APIVersion = PMPRepository.getApiVersionToUse()
    ): Map<String, String> {
        // Returns the same maps as the description search. For example, "kb50" on the legacy API
        // gives searchtype and searchcolumn both set to patch_description and searchvalue set to
        // kb50.
        return if (apiVersion == APIVersion.DC_API) {
            hashMapOf(
                DCAPI.SEARCH_COLUMN to DCAPI.PATCH_DESCRIPTION,
                DCAPI.SEARCH_VALUE to searchString
            )
        } else {
            hashMapOf(
                LegacyAPI.SEARCH_TYPE to LegacyAPI.PATCH_DESCRIPTION,
                LegacyAPI.SEARCH_COLUMN to LegacyAPI.PATCH_DESCRIPTION,
                LegacyAPI.SEARCH_VALUE to searchString
            )
        }
    }

    /**
     * Searches systems by resource name.
     */
    fun getSearchMapForRebootPendingSystems(
        searchString: String
    ): Map<String, String> = hashMapOf(
        DCAPI.SEARCH_COLUMN to DCAPI.RESOURCE_NAME,
        DCAPI.SEARCH_VALUE to searchString
    )

    /**
     * Matches the search text against the task name column.
     */
    fun getSearchStringForAPDName(
        searchString: String
    ): Map<String, String> = hashMapOf(
        DCAPI.SEARCH_COLUMN to DCAPI.TASK_DETAIL,
        DCAPI.SEARCH_VALUE to searchString
    )
}
