/*
 * Holds one data point's marker (position, size, rotation and type) and draws it as an oval,
 * triangle, horizontal line or rectangle inside its box. getBound turns x, y, width and height
 * into that box. contains and draw both use it, so the drawn box is also the hit area.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A marker (circle, square, line ...) of a data point, centred on (x, y) unless a width and
 * height define its box from (x, y).
 */
public class MarkerShape extends AbstractShape {

    public enum MarkerType {
        CIRCLE, SQUARE, LINE, TRIANGLE
    }

    private float x, y, width, height;
    private float rotationAngle;
    private MarkerType markerType = MarkerType.CIRCLE;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public MarkerType getMarkerType() {
        return markerType;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    @Override
    public RectF getBound() {
        // Negative sizes are normalised: x 10 with width -4 gives left 6 and right 10. A zero
        // width or height gives an empty box, which RectF.contains never reports as holding a
        // point.
        return new RectF(Math.min(x, x + width), Math.min(y, y + height), Math.max(x, x + width), Math.max(y, y + height));
    }

    @Override
    public boolean contains(float x, float y) {
        return getBound().contains(x, y);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The paint is shared with other shapes, so every property is reset and then set from this
        // shape's own style.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getColor());
        paint.setStyle(getStyle());
        paint.setStrokeWidth(getStrokeWidth());
        paint.setShader(getGradient());
        RectF bound = getBound();
        canvas.save();
        // Rotation turns only the drawing, around the box centre; contains still tests the
        // unrotated box. save and restore keep the rotation off later drawing.
        canvas.rotate(rotationAngle, bound.centerX(), bound.centerY());
        if (markerType == MarkerType.CIRCLE) {
            canvas.drawOval(bound, paint);
        } else if (markerType == MarkerType.TRIANGLE) {
            // The apex sits at the top centre and the base along the bottom edge, before rotation.
            Path path = new Path();
            path.moveTo(bound.centerX(), bound.top);
            path.lineTo(bound.right, bound.bottom);
            path.lineTo(bound.left, bound.bottom);
            path.close();
            canvas.drawPath(path, paint);
        } else if (markerType == MarkerType.LINE) {
            canvas.drawLine(bound.left, bound.centerY(), bound.right, bound.centerY(), paint);
        } else {
            // SQUARE fills or strokes the whole box, which is a rectangle when width and height
            // differ.
            canvas.drawRect(bound, paint);
        }
        canvas.restore();
    }
}
