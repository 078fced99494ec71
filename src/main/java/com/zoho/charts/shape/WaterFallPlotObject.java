/*
 * Holds the waterfall chart's PlotSeries and draws it through the IPlotObject interface by handing
 * the canvas and paint to that series.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shapes generated for the waterfall chart type.
 */
public class WaterFallPlotObject implements IPlotObject {

    private PlotSeries waterFallSeries;

    public PlotSeries getWaterFallSeries() {
        return waterFallSeries;
    }

    public void setWaterFallSeries(PlotSeries waterFallSeries) {
        this.waterFallSeries = waterFallSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // An unset series draws nothing.
        if (waterFallSeries != null) {
            waterFallSeries.draw(canvas, paint);
        }
    }
}
