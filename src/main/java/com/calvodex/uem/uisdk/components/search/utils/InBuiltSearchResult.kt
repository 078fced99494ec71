package com.calvodex.uem.uisdk.components.search.utils

/**
 * Result object for built-in search operations.
 *
 * @param T The type of the filter object.
 * @property searchQuery The current search query string.
 * @property filter The filter object applied.
 */
data class InBuiltSearchResult<T>(
    val searchQuery: String = "",
    val filter: T,
)
