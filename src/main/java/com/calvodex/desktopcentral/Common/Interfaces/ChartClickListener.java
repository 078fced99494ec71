package com.calvodex.desktopcentral.Common.Interfaces;

import com.calvodex.desktopcentral.Common.CustomViews.FilterView;

/** Told which filter a tap on a chart slice stands for. */
public interface ChartClickListener {
    /**
     * filterView is the filter of the tapped slice, as GraphModel pairs them.
     */
    void onChartClickListener(FilterView filterView);
}
