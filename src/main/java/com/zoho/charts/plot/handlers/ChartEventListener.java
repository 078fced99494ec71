package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

/**
 * Hands a recognized gesture on a chart to its handler, with the shape under it (null when the
 * gesture hit no shape) and the chart's container (null when the chart stands alone).
 */
public class ChartEventListener {

    public interface Handler {
        void onEvent(MotionEvent event, IShape shape, ChartContainer container, EventRecognizer recognizer);
    }

    /**
     * Public, and null until set.
     */
    public Handler handler;
}
