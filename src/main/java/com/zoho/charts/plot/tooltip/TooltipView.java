/*
 * A tooltip area that starts hidden (GONE) and keeps an enabled flag.
 */
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.view.View;

/**
 * The tooltip of a chart container; shown only while enabled.
 */
public class TooltipView extends View {

    private boolean enabled = true;

    public TooltipView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        // Only disabling changes visibility; enabling leaves the view hidden until other code
        // shows it.
        if (!enable) {
            setVisibility(GONE);
        }
    }

    public boolean isEnable() {
        return enabled;
    }
}
