/*
 * Holds one list row's texts, optional icon and background, selection styling, and checked state.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.model

import androidx.annotation.ColorRes
import com.calvodex.patchmanagerplus.R

/**
 * isChecked is a var, so a row's selection can change in place without copying.
 */
data class ListItemModel(
    val id: String,
    val primaryInfo: String,
    val secondaryInfo: String?,
    val iconBg: Int?,
    val icon: Int?,
    val iconBgWhenSelected: Int = R.drawable.selection_indicator_bg,
    @ColorRes val selectedColor: Int = com.calvodex.uem.uisdk.R.color.tablet_select_color,
    var isChecked: Boolean = false
)
