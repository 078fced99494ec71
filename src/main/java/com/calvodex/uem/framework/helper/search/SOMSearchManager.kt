package com.calvodex.uem.framework.helper.search

object SOMSearchManager {
    /**
     * Prepares search criteria Map for the available resources to search by name/IP/user.
     */
    fun getSearchStringForSystems(searchString: String, searchParam: SOMSearchParam? = null): Map<String, String> {
        // A null param falls back to RESOURCE_NAME, so omitting it searches by device name.
        val resolvedParam = searchParam ?: SOMSearchParam.RESOURCE_NAME
        // Type and column both carry the column name; the map is newly built on each call, so
        // callers may mutate it.
        return hashMapOf(
            LegacyAPI.SEARCH_TYPE to resolvedParam.columnName,
            LegacyAPI.SEARCH_COLUMN to resolvedParam.columnName,
            LegacyAPI.SEARCH_VALUE to searchString,
        )
    }

    /**
     * Prepares search criteria Map for the pending approval system list to search by computer name of device.
     */
    fun getSearchStringForApprovalSystem(searchString: String): Map<String, String> {
        return hashMapOf(
            "computerName" to searchString,
        )
    }

    /**
     * Keys match SearchConstants.LegacyAPI; changing one without the other splits the request
     * format.
     */
    object LegacyAPI {
        const val SEARCH_TYPE = "searchtype"
        const val SEARCH_COLUMN = "searchcolumn"
        const val SEARCH_VALUE = "searchvalue"
    }
}
