package com.calvodex.uem.uisdk.components.search.utils

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Configuration class for search keys.
 *
 * @property options List of key-value pair options for search keys
 */
@Keep
@Parcelize
data class SearchKeyConfig(
    val options: List<Pair<String, String>>? = null
) : Parcelable
