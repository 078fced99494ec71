package com.zoho.charts.model.datasetoption;

import android.graphics.Color;

/**
 * Waterfall colours of rising, falling and cascade (total) bars.
 */
public class WaterFallDataSetOption extends BarDataSetOption {

    /**
     * Each colour is a packed, fully opaque ARGB int, as Color.rgb returns.
     */
    public int risingCategoriesColor = Color.rgb(46, 125, 50);
    public int fallingCategoriesColor = Color.rgb(198, 40, 40);
    public int cascadeCategoriesColor = Color.rgb(18, 115, 215);
}
