/*
 * Builds linear maps between two fixed ends, in float and double forms, that work in both
 * directions.
 */
package com.zoho.charts.plot.utils;

/**
 * Linear interpolators between two values.
 */
public class InterpolatorInstanciator {

    public static Interpolator<Float> getInterpolator(final float from, final float to) {
        return new Interpolator<Float>() {
            @Override
            public Float interpolate(double percentage) {
                // Fractions outside 0..1 extrapolate: from 10 to 20, 0.25 gives 12.5 and 1.5 gives
                // 25.
                return (float) (from + (to - from) * percentage);
            }

            @Override
            public double getPercentage(Float value) {
                // An empty range (from equal to to) returns 0 instead of dividing by zero; from 10
                // to 20, the value 15 gives 0.5.
                return to == from ? 0 : (value - from) / (double) (to - from);
            }
        };
    }

    public static Interpolator<Double> getInterpolator(final double from, final double to) {
        return new Interpolator<Double>() {
            @Override
            public Double interpolate(double percentage) {
                return from + (to - from) * percentage;
            }

            @Override
            public double getPercentage(Double value) {
                return to == from ? 0 : (value - from) / (to - from);
            }
        };
    }
}
