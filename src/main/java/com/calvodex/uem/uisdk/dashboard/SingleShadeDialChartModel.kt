/*
 * Holds one dial's value, total, ring color, label and identifier.
 */
package com.calvodex.uem.uisdk.dashboard

data class SingleShadeDialChartModel(
    val chartValue: Int,
    val totalValue: Int,
    val ringColor: Int,
    val content: String,
    val identifier: Int
)
