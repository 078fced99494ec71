/*
 * Holds the bubble chart's shapes as one series and draws them through it.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shapes generated for the bubble chart type.
 */
public class BubblePlotObject implements IPlotObject {

    private PlotSeries bubbleSeries;

    public PlotSeries getBubbleSeries() {
        return bubbleSeries;
    }

    public void setBubbleSeries(PlotSeries bubbleSeries) {
        this.bubbleSeries = bubbleSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A chart whose bubble series is still unset draws nothing here instead of throwing.
        if (bubbleSeries != null) {
            bubbleSeries.draw(canvas, paint);
        }
    }
}
