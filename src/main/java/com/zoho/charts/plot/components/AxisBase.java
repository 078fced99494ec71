/*
 * Holds the value range an axis shows, whether it runs inverted, its index and one transformer
 * from values to pixels. Until setCurrentAxisRange is called, the range is 0 to 1.
 */
package com.zoho.charts.plot.components;

import com.zoho.charts.plot.utils.Transformer;

/**
 * An axis: the value range currently shown, its direction and the transformer from its values to
 * pixels.
 */
public class AxisBase {

    /**
     * Made once per axis and never replaced, so a caller holding the returned transformer sees
     * every later prepare call made on it.
     */
    private final Transformer transformer = new Transformer();
    private double currentAxisMin;
    private double currentAxisMax = 1;
    private boolean inverted;
    private int axisIndex;
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private int axisLineColor;

    public Transformer getTransformer() {
        return transformer;
    }

    public double getCurrentAxisMin() {
        return currentAxisMin;
    }

    public double getCurrentAxisMax() {
        return currentAxisMax;
    }

    /**
     * Both bounds are stored as given, with no check that min is below max, and the transformer
     * keeps its mapping until its own prepare is called.
     */
    public void setCurrentAxisRange(double min, double max) {
        this.currentAxisMin = min;
        this.currentAxisMax = max;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public int getAxisIndex() {
        return axisIndex;
    }

    public void setAxisIndex(int axisIndex) {
        this.axisIndex = axisIndex;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }
}
