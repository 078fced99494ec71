package com.calvodex.uem.uisdk.components.search.utils

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Configuration class for the search functionality.
 *
 * @property filters The list of available filters.
 * @property searchKeys The filter describing the selectable search keys.
 * @property openByDefault Whether the search bar should be open by default.
 * @property initialQuery The initial search query string.
 * @property recentSearches The list of recent search queries.
 * @property toShowRecentSearch Whether to show recent searches.
 */
@Keep
@Parcelize
data class SearchConfig(
    val filters: List<SearchFilter> = emptyList(),
    val searchKeys: SearchFilter? = null,
    val openByDefault: Boolean = false,
    val initialQuery: String? = null,
    val recentSearches: List<String> = emptyList(),
    val toShowRecentSearch: Boolean = true
) : Parcelable
