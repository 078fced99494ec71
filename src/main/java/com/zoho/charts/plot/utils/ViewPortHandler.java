/*
 * Keeps the chart's content rectangle with its zoom and pan values, and tests pixel positions
 * against that rectangle with a one pixel tolerance.
 */
package com.zoho.charts.plot.utils;

import android.graphics.RectF;

/**
 * The content rectangle of the chart and its zoom (scale) and pan (translation).
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX;
    private float transY;

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    /**
     * Returns the held rectangle itself, so changes a caller makes to it change the handler's
     * content area.
     */
    public RectF getContentRect() {
        return contentRect;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    /**
     * Only stores the four values; the content rectangle is not touched.
     */
    public void setZoom(float scaleX, float scaleY, float transX, float transY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.transX = transX;
        this.transY = transY;
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        // The position is first cut to two decimals toward zero, then allowed one pixel past the
        // edge: with right at 100, x of 101.004 passes and 101.5 fails.
        return contentRect.right >= ((int) (x * 100f)) / 100f - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y + 1;
    }

    public boolean isInBoundsBottom(float y) {
        return contentRect.bottom >= ((int) (y * 100f)) / 100f - 1;
    }
}
