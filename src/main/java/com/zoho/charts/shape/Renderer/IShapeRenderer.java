package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;

/**
 * Draws one kind of shape on a canvas.
 */
public interface IShapeRenderer {

    /**
     * Implementations may cast the shape to their own kind, so pass each renderer only its
     * matching shapes.
     */
    void render(IShape shape, Canvas canvas, Paint paint);
}
