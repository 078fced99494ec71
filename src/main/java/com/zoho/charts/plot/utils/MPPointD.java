package com.zoho.charts.plot.utils;

/**
 * A double point.
 */
public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /**
     * A no-op; getInstance always creates, so a point stays valid after being passed here.
     */
    public static void recycleInstance(MPPointD instance) {
        // instances are plain objects; nothing is pooled
    }
}
