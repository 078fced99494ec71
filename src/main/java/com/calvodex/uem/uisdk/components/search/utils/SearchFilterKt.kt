package com.calvodex.uem.uisdk.components.search.utils

/**
 * Extension function to convert a SearchKeyConfig to a SearchFilter.
 *
 * @return A SearchFilter instance with the same options as the SearchKeyConfig.
 */
internal fun SearchKeyConfig.toSearchFilter(): SearchFilter {
    // Defaults the selection to the first option; a null or empty options list leaves nothing
    // selected.
    return SearchFilter(key = "", title = "", options = options, selectedOption = options?.firstOrNull())
}
