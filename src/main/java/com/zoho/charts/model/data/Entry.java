package com.zoho.charts.model.data;

import java.util.List;

/**
 * One data point: its x (or category string xString), its y value and, for charts that need more
 * values per point (bubble size, targets ...), objectData.
 */
public class Entry {

    private double x;
    private double y;
    /**
     * NaN unless set: only range entries carry a low value.
     */
    private double y0 = Double.NaN;
    private String xString;
    public List<Object> objectData;
    public boolean isVisible = true;

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Entry(String xString, double y) {
        this.xString = xString;
        // The NaN x marks a category entry; DataSet replaces it with the entry's index.
        this.x = Double.NaN;
        this.y = y;
    }

    /** A category entry with a count. */
    public Entry(String xString, int y) {
        this(xString, (double) y);
    }

    public Entry(double x, double y, List<Object> objectData) {
        this(x, y);
        this.objectData = objectData;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * The low value of a range entry (area range charts), NaN otherwise.
     */
    public double getY0() {
        return y0;
    }

    public void setY0(double y0) {
        this.y0 = y0;
    }

    /** An entry with a value; a NaN y marks a missing value. */
    public boolean isValidEntry() {
        // Only y is checked; a category entry's NaN x doesn't make it invalid.
        return !Double.isNaN(y);
    }

    public String getxString() {
        return xString;
    }

    public void setxString(String xString) {
        this.xString = xString;
    }
}
