/*
 * Stores two end points as a stroked line shape. getBound orders them into a rectangle, contains
 * tests a point against that rectangle, and draw strokes the line with the shape's colour and
 * width.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A straight line from (startX, startY) to (endX, endY), such as the connector between waterfall bars.
 */
public class LineShape extends AbstractShape {

    private float startX, startY, endX, endY;

    public LineShape() {
        setStyle(Paint.Style.STROKE);
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    @Override
    public RectF getBound() {
        // min and max order the corners whichever way the line runs: start (10, 40) and end (30,
        // 20) give left 10, top 20, right 30, bottom 40.
        return new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
    }

    @Override
    public boolean contains(float x, float y) {
        return getBound().contains(x, y);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The paint is shared between shapes, so reset clears what the previous shape left on it
        // before this line's settings go on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getStrokeWidth());
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
