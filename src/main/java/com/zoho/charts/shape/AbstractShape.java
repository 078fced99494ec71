/*
 * Base state for shapes: paint settings, an enabled flag, an attached data object, a label, a
 * gradient and a list of sub shapes. Subclasses such as DataPathShape add the drawing and the
 * bounds.
 */
package com.zoho.charts.shape;

import android.graphics.Paint;
import android.graphics.Shader;

import java.util.List;

/**
 * State shared by all shapes: colour, paint style, stroke, the data item it stands for and its
 * sub shapes (for example its label).
 */
public abstract class AbstractShape implements IShape {

    /**
     * Colour and stroke colour start at 0, which as an ARGB int is fully transparent; alpha starts
     * at 255.
     */
    private int color;
    private int alpha = 255;
    private Paint.Style style = Paint.Style.FILL;
    private float strokeWidth = 1f;
    private int strokeColor;
    private boolean enabled = true;
    /**
     * Kept and returned as given; this class never reads it.
     */
    private Object data;
    private String label;
    private Shader gradient;
    /**
     * Null until set, so readers must check for null as DataPathShape.draw does; the list is kept
     * by reference, so later changes to it show up here.
     */
    private List<IShape> subShapes;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Shader getGradient() {
        return gradient;
    }

    /**
     * Null means no gradient; DataPathShape passes it straight to Paint.setShader.
     */
    public void setGradient(Shader gradient) {
        this.gradient = gradient;
    }

    public List<IShape> getSubShapes() {
        return subShapes;
    }

    public void setSubShapes(List<IShape> subShapes) {
        this.subShapes = subShapes;
    }
}
