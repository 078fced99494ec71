/*
 * Groups the query-parameter keys for three request styles, each spelling the search column and
 * value keys its own way.
 */
package com.calvodex.uem.framework.helper.search

/**
 * Search parameter keys used by the different API styles.
 */
object SearchConstants {
    object LegacyAPI {
        const val SEARCH_COLUMN = "searchcolumn"
        const val SEARCH_TYPE = "searchtype"
        const val SEARCH_VALUE = "searchvalue"

        const val RESOURCE_NAME = "resource_name"
    }

    object EMBERVIEWS {
        const val SEARCH_COLUMN = "SEARCH_COLUMN"
        const val SEARCH_VALUE = "SEARCH_VALUE"
    }

    object DCAPI {
        const val SEARCH_COLUMN = "searchColumn"
        const val SEARCH_VALUE = "searchValue"

        /**
         * Value for resource name searches, written here as a dotted path.
         */
        const val RESOURCE_NAME = "Resource.NAME"
    }
}
