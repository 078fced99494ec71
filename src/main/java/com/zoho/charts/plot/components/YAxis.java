package com.zoho.charts.plot.components;

import com.zoho.charts.plot.formatter.ValueFormatter;

/**
 * A value axis; data sets point at it through their axis index.
 */
public class YAxis extends AxisBase {

    /** The side of the chart an axis stands on: the left one is axis 0. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean drawZeroLine;
    private ValueFormatter valueFormatter;

    /**
     * ZChart creates each axis with its position in the axis list as its index. A data set's axis
     * index selects it by that position.
     */
    public YAxis(int axisIndex) {
        setAxisIndex(axisIndex);
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
