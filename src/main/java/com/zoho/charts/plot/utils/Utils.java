package com.zoho.charts.plot.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Collection;

/**
 * Pixel, text and array helpers of the chart library.
 */
public class Utils {

    public static float convertDpToPixel(float dp) {
        // Uses the system density, not a view's: with density 2, 16 dp gives 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        // Uses glyph bounds, so the height depends on the characters: "ace" is shorter than "Ag".
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static int calcTextWidth(Paint paint, String text) {
        // Advance width truncated to int; it can differ from the glyph bounds used by
        // calcTextSize.
        return (int) paint.measureText(text);
    }

    public static void calcTextSize(Paint paint, String text, FSize outputSize) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        outputSize.width = bounds.width();
        outputSize.height = bounds.height();
    }

    /**
     * Size of the box around a width x height rectangle turned by the given degrees.
     */
    public static void getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees, FSize outputSize) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        // abs makes any angle work, negative ones included. 100 x 20 turned 90 degrees gives 20 x
        // 100; turned 45 degrees it gives about 84.9 x 84.9.
        outputSize.width = width * cos + height * sin;
        outputSize.height = width * sin + height * cos;
    }

    /**
     * The index-th value of each array (the collection holds double[]), in the collection's order.
     */
    public static double[] collectionToDoubleArray(Collection<?> values, int index) {
        double[] result = new double[values.size()];
        int i = 0;
        for (Object item : values) {
            // An item that is not a double[] throws ClassCastException; arrays too short give NaN.
            double[] value = (double[]) item;
            result[i++] = value.length > index ? value[index] : Double.NaN;
        }
        return result;
    }

    /**
     * Values from start (inclusive) to end (exclusive), end clamped to the array length.
     */
    public static double[] getSubArray(double[] array, int start, int end) {
        // Start is clamped to 0: length 5, start -2, end 10 returns all five values. The result is
        // always a new array.
        int from = Math.max(0, start);
        int to = Math.min(array.length, end);
        if (to <= from) {
            return new double[0];
        }
        double[] result = new double[to - from];
        System.arraycopy(array, from, result, 0, to - from);
        return result;
    }

    /**
     * Writes (x, y) into point, swapped for a rotated (horizontal) chart.
     */
    public static void getXYPixelForChart(boolean isRotated, MPPointF point, float x, float y) {
        // Rotated (horizontal) charts lay values along y, so the coordinates swap.
        if (isRotated) {
            point.x = y;
            point.y = x;
        } else {
            point.x = x;
            point.y = y;
        }
    }
}
