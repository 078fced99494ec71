package com.zoho.charts.plot.plotdata;

import android.graphics.Shader;

/**
 * Options of one chart type, kept by the chart per type; gradient shades the shapes when set.
 */
public class IPlotOptions {

    /**
     * Null by default, so shapes keep their plain colour.
     */
    public Shader gradient;
}
