/*
 * Marker style read field by field by MarkerShapeCreator; new instances are enabled black 8 by 8
 * circles with no stroke.
 */
package com.zoho.charts.model.datasetoption;

import android.graphics.Color;

import com.zoho.charts.shape.MarkerShape;

/**
 * Look of a marker: type, size in px, colours and stroke.
 */
public class MarkerProperties {

    public MarkerShape.MarkerType type = MarkerShape.MarkerType.CIRCLE;
    public float width = 8f;
    public float height = 8f;
    public int color = Color.BLACK;
    public int strokeColor = Color.TRANSPARENT;
    public float strokeWidth = 0f;
    public boolean enabled = true;

    /**
     * Copies only the two dimensions.
     */
    public void setSize(com.zoho.charts.plot.utils.FSize size) {
        width = size.width;
        height = size.height;
    }
}
