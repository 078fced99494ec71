/*
 * Holds one list entry: a header name, or the details for an image row.
 */
package com.calvodex.uem.uisdk.grouplistwithimage

import com.calvodex.uem.uisdk.dto.ListItemDetails

data class GroupListItemWithImage(
    val groupName: String? = null,
    val listItemDetails: ListItemDetails? = null
)
