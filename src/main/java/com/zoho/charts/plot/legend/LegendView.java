/*
 * A legend area whose enabled flag and visibility change together, plus a stored continuous-legend
 * flag.
 */
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.view.View;

/**
 * The legend area of a chart container; shown only while enabled.
 */
public class LegendView extends View {

    private boolean enabled = true;
    private boolean continuousLegend;

    public LegendView(Context context) {
        super(context);
    }

    /**
     * Disabling sets GONE rather than INVISIBLE, so the container's layout gives the legend no
     * space; enabling makes it VISIBLE again.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
        setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setContinuousLegend(boolean continuousLegend) {
        this.continuousLegend = continuousLegend;
    }

    public boolean isContinuousLegend() {
        return continuousLegend;
    }
}
