package com.zoho.charts.plot.utils;

/**
 * A float point. Instances from getInstance may be given back with recycleInstance.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    /**
     * The origin (0, 0).
     */
    public static MPPointF getInstance() {
        return new MPPointF(0f, 0f);
    }

    /**
     * A no-op; getInstance always creates, so a point stays valid after being passed here.
     */
    public static void recycleInstance(MPPointF instance) {
        // instances are plain objects; nothing is pooled
    }
}
