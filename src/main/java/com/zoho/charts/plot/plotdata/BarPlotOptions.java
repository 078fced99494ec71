package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;

/**
 * Bar options: stacking, bar width in x units, spaces in px, stack sum labels and the objectData
 * indexes of level and target markers (-1 for none).
 */
public class BarPlotOptions extends IPlotOptions {

    public boolean isStack;
    public boolean isPercentStack;
    /**
     * Measured in x-axis units, while the three spaces below are in pixels.
     */
    public float fBarWidth = 0.8f;
    public float barSpacePx = 0f;
    public float segmentSpacePx = 0f;
    public float stackSpacePx = 0f;
    public boolean showStackSumValue;
    /**
     * Zero decimals, so a stack sum of 12.5 shows as "13".
     */
    public ValueFormatter stackSumValueFormatter = new DefaultValueFormatter(0);
    public int stackSumValueTextColor = Color.BLACK;
    /**
     * Pixels, not dp.
     */
    public float stackSumValueTextSizeInPx = 30f;
    public Typeface stackSumValueTypeFace = Typeface.DEFAULT;
    /**
     * -1 means no level marker; otherwise an index into each entry's objectData.
     */
    public int levelMarkerDataIndex = -1;
    public float levelMarkerWidth = 0.5f;
    /**
     * -1 means no target marker.
     */
    public int targetMarkerDataIndex = -1;
    public boolean showLongDataLabels;
    private boolean drawValueAboveBar = true;

    public boolean isDrawValueAboveBar() {
        return drawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }
}
