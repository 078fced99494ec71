package com.calvodex.uem.uisdk.components.search.utils

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Data class representing a search filter.
 *
 * @property key The key identifier for the filter.
 * @property title The title of the filter to be displayed.
 * @property options Optional list of key-value pair options for the filter.
 * @property selectedOption The currently selected option for the filter.
 */
@Keep
@Parcelize
data class SearchFilter(
    val key: String,
    val title: String,
    val options: List<Pair<String, String>>? = null,
    val selectedOption: Pair<String, String>? = null
) : Parcelable
