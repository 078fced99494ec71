package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A drawable element of a chart (slice, bar, label, marker ...).
 */
public interface IShape {

    void draw(Canvas canvas, Paint paint);

    RectF getBound();

    /**
     * LineShape, MarkerShape and DataPathShape test against getBound, so rotation and curve shape
     * are ignored.
     */
    boolean contains(float x, float y);

    Object getData();

    void setData(Object data);

    boolean isEnabled();
}
