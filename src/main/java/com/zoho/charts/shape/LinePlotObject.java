/*
 * Wraps the line chart's PlotSeries as an IPlotObject so the chart can draw it through the common
 * draw call.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shapes generated for the line chart type.
 */
public class LinePlotObject implements IPlotObject {

    private PlotSeries lineSeries;

    public PlotSeries getLineSeries() {
        return lineSeries;
    }

    public void setLineSeries(PlotSeries lineSeries) {
        this.lineSeries = lineSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Until a series is set, drawing does nothing.
        if (lineSeries != null) {
            lineSeries.draw(canvas, paint);
        }
    }
}
