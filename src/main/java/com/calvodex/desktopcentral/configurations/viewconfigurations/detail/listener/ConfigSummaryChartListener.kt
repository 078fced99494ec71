package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.listener

import com.calvodex.desktopcentral.Common.CustomViews.FilterView

/**
 * Implemented by the detail screen: a tap on a status of the summary chart hands the status filter
 * to the execution-status tab.
 */
interface ConfigSummaryChartListener {
    /**
     * filter holds the tapped status, ready for the execution-status list.
     */
    fun onChartItemStatusClicked(filter: FilterView)
}
