/*
 * Holds a search key and its query text, parcelable via Parcelize.
 */
package com.calvodex.uem.uisdk.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchResult(
    val searchKey: String,
    val searchQuery: String
) : Parcelable
