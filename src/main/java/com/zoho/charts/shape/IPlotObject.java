package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Holds the generated shapes of one chart type and draws them.
 */
public interface IPlotObject {

    void draw(Canvas canvas, Paint paint);
}
