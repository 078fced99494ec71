package com.zoho.charts.plot.components;

/**
 * A value axis; data sets point at it through their axis index.
 */
public class YAxis extends AxisBase {

    public YAxis(int axisIndex) {
        setAxisIndex(axisIndex);
    }
}
