package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

/**
 * Waterfall options: connector lines between bars, the zero line and the objectData index that
 * marks cascade (total) bars.
 */
public class WaterFallPlotOptions extends BarPlotOptions {

    public boolean isConnectorLineEnabled = true;
    public int connectorLineColor = Color.GRAY;
    public float connectorLineStrokeWidth = 1f;
    /**
     * -1 means no cascade bars; otherwise an objectData index. All bar options, stacking included,
     * are inherited.
     */
    public int cascadeCategoriesDataIndex = -1;
    public boolean isZeroLineEnabled;
}
