/*
 * Line and area settings that live in public fields, except for the markers. Point markers stay
 * off until setDrawShapeEnabled(true) is called, and shapeProperties gives their look.
 */
package com.zoho.charts.model.datasetoption;

import android.graphics.PathEffect;

/**
 * Line and area options: how points are joined, line width and effect, area fill and markers.
 */
public class LineRadarDataSetOption extends DataSetOption {

    public enum Mode {
        LINEAR, STEPPED, MONOTONE
    }

    public Mode mode = Mode.LINEAR;
    public PathEffect pathEffect;
    public float lineWidth = 2f;
    public boolean drawFilled;
    public int areaFllAlpha = 85;
    /**
     * False by default, so no markers are drawn at the points.
     */
    private boolean drawShape;
    private MarkerProperties shapeProperties = new MarkerProperties();

    public boolean isDrawShapeEnabled() {
        return drawShape;
    }

    public void setDrawShapeEnabled(boolean drawShape) {
        this.drawShape = drawShape;
    }

    public MarkerProperties getShapeProperties() {
        return shapeProperties;
    }

    public void setShapeProperties(MarkerProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }
}
