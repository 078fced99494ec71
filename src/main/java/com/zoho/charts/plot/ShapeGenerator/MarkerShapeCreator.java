/*
 * Maps a MarkerProperties onto a new MarkerShape positioned by its centre. The rotation angle
 * comes from the caller instead of the properties.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;

import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.shape.MarkerShape;

/**
 * Builds a marker of the given properties centred on (x, y).
 */
public class MarkerShapeCreator {

    public static MarkerShape createMarker(MarkerProperties properties, float x, float y, float rotationAngle) {
        MarkerShape markerShape = new MarkerShape();
        markerShape.setMarkerType(properties.type);
        // The shape stores its top-left corner, so half the size is taken off. A width of 8 at x
        // 100 gives 96.
        markerShape.setX(x - properties.width / 2f);
        markerShape.setY(y - properties.height / 2f);
        markerShape.setWidth(properties.width);
        markerShape.setHeight(properties.height);
        markerShape.setRotationAngle(rotationAngle);
        markerShape.setColor(properties.color);
        markerShape.setStrokeColor(properties.strokeColor);
        markerShape.setStrokeWidth(properties.strokeWidth);
        // Always filled; the stroke colour and width are set separately above.
        markerShape.setStyle(Paint.Style.FILL);
        markerShape.setEnabled(properties.enabled);
        return markerShape;
    }
}
