/*
 * Stores a string with its position, size, typeface and angle, and draws it with a reset shared
 * paint inside a saved canvas state. The bound is whatever setBound last stored, and contains
 * tests points against it.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A text drawn with its left and baseline at (x, y), rotated about that point by rotationAngle.
 * The bound is the rotated text box.
 */
public class TextShape extends AbstractShape {

    private String text;
    private float x;
    private float y;
    /**
     * Paint text size in pixels, used until setTextSize is called.
     */
    private float textSize = 12f;
    private Typeface typeface;
    private float rotationAngle;
    /**
     * This rectangle changes only through setBound. getBound hands out copies, so callers cannot
     * move the hit area.
     */
    private final RectF bound = new RectF();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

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

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setBound(float left, float top, float right, float bottom) {
        bound.set(left, top, right, bottom);
    }

    @Override
    public RectF getBound() {
        return new RectF(bound);
    }

    @Override
    public boolean contains(float x, float y) {
        return bound.contains(x, y);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With no text, the paint and canvas are left untouched.
        if (text == null) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getColor());
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // save and restore wrap the rotation, so it turns only this text about (x, y) and not the
        // shapes drawn after it.
        canvas.save();
        canvas.rotate(rotationAngle, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
