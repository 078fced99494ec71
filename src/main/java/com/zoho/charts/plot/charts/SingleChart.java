package com.zoho.charts.plot.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IPlotObject;

import java.util.HashMap;

/**
 * Callbacks of a chart around its rendering: before and after each draw, and once its shapes are
 * prepared.
 */
public final class SingleChart {

    /**
     * Holds only the callback interface and is never instantiated.
     */
    private SingleChart() {
    }

    public interface PreRenderCallBack {
        void onPreDraw(ZChart chart, Canvas canvas, Paint paint);

        void onPostDraw(ZChart chart, Canvas canvas, Paint paint);

        /**
         * Receives a shallow copy of the map: changing its keys leaves the chart's own map as it
         * was, but the plot objects are shared.
         */
        void onShapesPrepared(ZChart chart, HashMap<ZChart.ChartType, IPlotObject> plotObjects);
    }
}
