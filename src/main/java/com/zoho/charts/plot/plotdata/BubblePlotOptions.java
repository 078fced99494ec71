package com.zoho.charts.plot.plotdata;

/**
 * Bubble options: the objectData index of the size value and the size range in px.
 */
public class BubblePlotOptions extends IPlotOptions {

    /**
     * Index into objectData of the value that sets the bubble size.
     */
    public int sizeIndex = 0;
    public float minimumShapeSizeInPixel = 10f;
    public float maximumShapeSizeInPixel = 60f;
    public boolean showLongDataLabels;
}
