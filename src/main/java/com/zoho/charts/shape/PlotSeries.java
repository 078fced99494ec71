/*
 * Keeps two ordered shape lists and draws them in one pass. Every enabled main shape is drawn
 * first, then every enabled sub shape, but only while drawSubShapes is set, so sub shapes paint
 * over the main ones.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes of one chart type, plus sub shapes such as labels that can be hidden while the
 * series animates.
 */
public class PlotSeries {

    private List<IShape> shapeList = new ArrayList<>();
    private List<IShape> subShapes = new ArrayList<>();
    /**
     * Starts true, so sub shapes show until they are turned off.
     */
    private boolean drawSubShapes = true;

    public List<IShape> getShapeList() {
        return shapeList;
    }

    public void setShapeList(List<IShape> shapeList) {
        this.shapeList = shapeList;
    }

    public List<IShape> getSubShapes() {
        return subShapes;
    }

    public void setSubShapes(List<IShape> subShapes) {
        this.subShapes = subShapes;
    }

    public boolean isDrawSubShapes() {
        return drawSubShapes;
    }

    public void setDrawSubShapes(boolean drawSubShapes) {
        this.drawSubShapes = drawSubShapes;
    }

    public void draw(Canvas canvas, Paint paint) {
        // List order is paint order: where shapes overlap, a later one covers an earlier one.
        for (IShape shape : shapeList) {
            if (shape.isEnabled()) {
                shape.draw(canvas, paint);
            }
        }
        // A null sub shape list is skipped like an empty one.
        if (drawSubShapes && subShapes != null) {
            for (IShape shape : subShapes) {
                if (shape.isEnabled()) {
                    shape.draw(canvas, paint);
                }
            }
        }
    }
}
