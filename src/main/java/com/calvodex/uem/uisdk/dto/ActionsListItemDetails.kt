/*
 * Holds one action-list row: an id, its item details, and changeable display flags and styled
 * text.
 */
package com.calvodex.uem.uisdk.dto

import android.text.SpannableString

data class ActionsListItemDetails(
    val id: Int,
    val itemDetails: ListItemDetails,
    var isStatusVisible: Boolean? = false,
    var isProgress: Boolean? = false,
    var isActionSuccess: Boolean? = false,
    var isSeparator: Boolean = false,
    var spannableString: SpannableString? = null
)
