package com.calvodex.patchmanagerplus.ui.dashboard.data

import androidx.annotation.ColorRes

/**
 * One dashboard dial: [count] out of [total] drawn in [color], labelled [title]; [id] tells the
 * click handler which card was tapped.
 */
data class SingleShadeDialChartModel(
    val count: Int,
    val total: Int,
    @ColorRes val color: Int,
    val title: String,
    val id: Int
)
