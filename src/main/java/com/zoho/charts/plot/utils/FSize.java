package com.zoho.charts.plot.utils;

/**
 * A float size.
 */
public class FSize {

    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always a new object.
     */
    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    /**
     * A no-op, so an instance stays usable after being passed here.
     */
    public static void recycleInstance(FSize instance) {
        // instances are plain objects; nothing is pooled
    }
}
