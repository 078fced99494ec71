package com.zoho.charts.plot.utils;

/**
 * Maps a fraction (0..1) into a range and a value of the range back to its fraction.
 */
public interface Interpolator<T> {

    /**
     * 0 maps to the start of the range and 1 to its end; getPercentage is the inverse.
     */
    T interpolate(double percentage);

    double getPercentage(T value);
}
