package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.utils.MPPointF;

/**
 * Base of the point based generators (line, scatter); shares the visible x bounds of
 * BubbleShapeGenerator.
 */
public class ScatterShapeGenerator extends BubbleShapeGenerator {

    /**
     * Anchor of a point's value label so that it sits beyond the point in the axis direction:
     * above it, below it on an inverted axis, and right or left of it on a rotated chart.
     */
    public static MPPointF getPositionAnchorForText(boolean isRotated, boolean isInverted) {
        if (isRotated) {
            // Anchor x 0 puts the text's left edge on the point, so it extends right; 1 makes it
            // extend left.
            return MPPointF.getInstance(isInverted ? 1f : 0f, 0.5f);
        }
        // Anchor y 1 puts the text's bottom edge on the point, so it sits above; 0 puts it below.
        return MPPointF.getInstance(0.5f, isInverted ? 0f : 1f);
    }
}
