/*
 * Holds the pie chart's PlotSeries and draws it through the IPlotObject interface by handing the
 * canvas and paint straight to that series.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shapes generated for the pie chart type.
 */
public class PiePlotObject implements IPlotObject {

    private PlotSeries pieSeries;

    public PlotSeries getPieSeries() {
        return pieSeries;
    }

    public void setPieSeries(PlotSeries pieSeries) {
        this.pieSeries = pieSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (pieSeries != null) {
            pieSeries.draw(canvas, paint);
        }
    }
}
