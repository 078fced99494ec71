package com.zoho.charts.plot.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.legend.LegendView;
import com.zoho.charts.plot.tooltip.TooltipView;

/**
 * Layout holder of a chart: the chart itself (made by instantiate), its legend below it and its
 * tooltip.
 */
public class ChartContainer extends LinearLayout {

    public ZChart chart;
    public final LegendView legend;
    public final TooltipView tooltipView;

    public ChartContainer(Context context) {
        this(context, null);
    }

    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children stack vertically, with the chart on top once it is added.
        setOrientation(VERTICAL);
        legend = new LegendView(context);
        tooltipView = new TooltipView(context);
        // Added first here, but the chart is later inserted at index 0, which places it above the
        // legend.
        addView(legend, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tooltipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Creates the chart on the first call and returns the same chart afterwards.
     */
    public ZChart instantiate() {
        // Repeat calls return the same chart and add no second view.
        if (chart == null) {
            chart = new ZChart(getContext());
            // Index 0 puts the chart above the legend. Height 0 with weight 1 makes it fill the
            // space left after the legend and tooltip.
            addView(chart, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return chart;
    }

    public ZChart getChart() {
        return chart;
    }

    public LegendView getLegend() {
        return legend;
    }

    public TooltipView getTooltipView() {
        return tooltipView;
    }
}
