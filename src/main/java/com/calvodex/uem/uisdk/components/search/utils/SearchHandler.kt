package com.calvodex.uem.uisdk.components.search.utils

/**
 * Interface for handling search-related events.
 */
interface SearchHandler {
    /**
     * Called when a search query is submitted.
     *
     * @param key The key-value pair identifying the search key.
     * @param query The search query string.
     */
    fun onSearchQuery(key: Pair<String, String>, query: String)

    /**
     * Called when the search is closed.
     */
    fun onSearchClosed()

    /**
     * Called when the list of filters is updated.
     *
     * @param filters The updated list of filters.
     */
    fun onFiltersChanged(filters: List<SearchFilter>)

    /**
     * Called to update the recent searches.
     *
     * @param recentSearches The updated list of recent searches.
     */
    fun onRecentSearchesUpdated(recentSearches: List<String>)

    /**
     * Fetches dynamic options for a given filter key.
     *
     * @param key The key of the filter to fetch options for.
     * @return A [Result] containing the list of options or an error.
     */
    suspend fun fetchDynamicOptions(key: String): Result<List<Pair<String, String>>>
}
