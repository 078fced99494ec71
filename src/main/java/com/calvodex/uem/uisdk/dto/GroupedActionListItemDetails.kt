/*
 * Pairs an optional group name with an optional action row, both null by default.
 */
package com.calvodex.uem.uisdk.dto

data class GroupedActionListItemDetails(
    val groupName: String? = null,
    val actionDetails: ActionsListItemDetails? = null
)
