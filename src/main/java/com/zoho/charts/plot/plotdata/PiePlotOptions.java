package com.zoho.charts.plot.plotdata;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Pie options: start angle (degrees, clockwise from 3 o'clock), the hole and the text in its
 * centre, and the space between slices.
 */
public class PiePlotOptions extends IPlotOptions {

    /** Where a slice's value is drawn; the pie draws values inside their slice. */
    public enum ValuePosition { INSIDE_SLICE }

    /**
     * 270 degrees clockwise from 3 o'clock puts the start at 12 o'clock.
     */
    public float mRotationAngle = 270f;
    public boolean mDrawHole = true;
    public float mHoleRadiusPercent = 0.5f;
    /**
     * Density-independent units, unlike the pixel spaces of BarPlotOptions.
     */
    public float sliceSpaceInDp = 0f;
    public int centerTextColor = Color.BLACK;
    /**
     * An int in dp, while sliceSpaceInDp is a float.
     */
    public int centerTextSizeInDp = 16;
    public Typeface centerTextFont = Typeface.DEFAULT;
    /**
     * Null until set.
     */
    private String centerText;
    /**
     * The three ring and circle flags all start true.
     */
    private boolean outerRingEnabled = true;
    private boolean innerRingEnabled = true;
    private boolean centerCircleEnabled = true;
    private boolean drawCenterText = true;

    /** Whether the centre text is drawn. */
    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }
    private boolean drawEntryLabel = false;
    /**
     * ValuePosition has only INSIDE_SLICE, so these fields hold that value or null.
     */
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    /** The pie draws no entry labels; only false is supported. */
    public void setDrawEntryLabel(boolean drawEntryLabel) {
        this.drawEntryLabel = drawEntryLabel;
    }

    public void setmXValuePosition(ValuePosition position) {
        this.mXValuePosition = position;
    }

    public void setmYValuePosition(ValuePosition position) {
        this.mYValuePosition = position;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public boolean isOuterRingEnabled() {
        return outerRingEnabled;
    }

    public void setOuterRingEnabled(boolean outerRingEnabled) {
        this.outerRingEnabled = outerRingEnabled;
    }

    public boolean isInnerRingEnabled() {
        return innerRingEnabled;
    }

    public void setInnerRingEnabled(boolean innerRingEnabled) {
        this.innerRingEnabled = innerRingEnabled;
    }

    public boolean isCenterCircleEnabled() {
        return centerCircleEnabled;
    }

    public void setCenterCircleEnabled(boolean centerCircleEnabled) {
        this.centerCircleEnabled = centerCircleEnabled;
    }
}
