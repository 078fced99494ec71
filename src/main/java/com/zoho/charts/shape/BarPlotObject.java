/*
 * Keeps the bar chart's shapes as a single series, and draw hands on to that series.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shapes generated for the bar chart type.
 */
public class BarPlotObject implements IPlotObject {

    private PlotSeries barSeries;

    public PlotSeries getBarSeries() {
        return barSeries;
    }

    public void setBarSeries(PlotSeries barSeries) {
        this.barSeries = barSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With no series set yet, drawing does nothing rather than fail.
        if (barSeries != null) {
            barSeries.draw(canvas, paint);
        }
    }
}
