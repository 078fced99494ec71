package com.zoho.charts.plot.utils;

/**
 * Maps values of one axis to pixels: the value range [min, max] covers the pixel range
 * [pixelStart, pixelEnd] (pixelEnd may be below pixelStart, as for a y axis drawn upwards).
 */
public class Transformer {

    private double min;
    private double max = 1;
    private float pixelStart;
    private float pixelEnd = 1;

    public void prepare(double min, double max, float pixelStart, float pixelEnd) {
        this.min = min;
        // An empty range would divide by zero. With min = max = 5 the range becomes 5..6, so 5
        // lands on pixelStart.
        this.max = max == min ? min + 1 : max;
        this.pixelStart = pixelStart;
        this.pixelEnd = pixelEnd;
    }

    public float getPixelForValue(double value) {
        // Example: values 0..100 over pixels 500..100 put 25 at 400.
        return (float) (pixelStart + (value - min) / (max - min) * (pixelEnd - pixelStart));
    }

    public float[] getPixelForValue(double[] values) {
        float[] pixels = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i] = getPixelForValue(values[i]);
        }
        return pixels;
    }

    public double getValueForPixel(float pixel) {
        // Inverse of getPixelForValue, so 400 gives back 25. Equal pixel ends give an infinite or
        // NaN value.
        return min + (pixel - pixelStart) / (double) (pixelEnd - pixelStart) * (max - min);
    }

    /**
     * The number of pixels that the given value span covers.
     */
    public float getPixelRangeForDomainValue(double value) {
        // Direction is dropped: a span of 10 on 0..100 over 400 px covers 40 px.
        return (float) Math.abs(value / (max - min) * (pixelEnd - pixelStart));
    }

    /**
     * The value span that the given number of pixels covers.
     */
    public double getDomainRangeForPixelRange(float pixels) {
        // Inverse of the above: 40 px gives 10.
        return Math.abs(pixels / (double) (pixelEnd - pixelStart) * (max - min));
    }
}
