/*
 * Row data for a selectable list in which only isChecked can change. The selection background and
 * color default to library resources.
 */
package com.calvodex.uem.uisdk.dto

import com.calvodex.uem.uisdk.R

data class ListItemModel(
    val id: String ,
    val primaryInfo:String,
    val secondaryInfo: String?,
    val iconBg: Int?,
    val icon: Int?,
    val iconBgWhenSelected:Int = R.drawable.selection_indicator_bg,
    val selectedColor:Int = R.color.tablet_select_color,
    var isChecked:Boolean = false
)
