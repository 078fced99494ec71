/*
 * Holds one series of entries together with its drawing settings and answers queries over only the
 * visible entries. These queries cover counts, positions among visible entries, nearest entry by
 * x, and the y minimum, maximum and sum, which ChartData combines per axis. The list of entries is
 * the one passed in, not a copy, so the constructor's x fill-in changes the caller's entries in
 * place. Colours are read by index modulo their count, and the value formatter is created lazily
 * on first read.
 */
package com.zoho.charts.model.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zoho.charts.model.datasetoption.DataSetOption;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.formatter.DefaultValueFormatter;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series with how they are drawn: chart type, colours, value labels and the
 * y axis they belong to.
 */
public class DataSet<T extends Entry> extends EntryList {

    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public ZChart.ChartType chartType;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean visible = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 12f;
    private int valueTextColor = Color.BLACK;
    private Typeface valueTypeface;
    private MPPointF valueOffset = MPPointF.getInstance(0f, 0f);
    private int axisIndex;
    private DataSetOption dataSetOption;

    public DataSet(List<T> values, String label, ZChart.ChartType chartType) {
        super(values);
        this.label = label;
        this.chartType = chartType;
        // A single default colour, so getColor works before setColors is called.
        colors.add(Color.rgb(18, 115, 215));
        // A category entry (made from a string) stands at its index, where the chart lays it out.
        for (int i = 0; i < this.values.size(); i++) {
            // Only NaN x values are replaced; an entry with a numeric x keeps it, even if it
            // coincides with another entry's index.
            if (Double.isNaN(this.values.get(i).getX())) this.values.get(i).setX(i);
        }
    }

    public String getLabel() {
        return label;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int getEntryCount() {
        return values.size();
    }

    public Entry getEntryForIndex(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public int getVisibleEntryCount() {
        int count = 0;
        for (Entry entry : values) {
            if (entry.isVisible) {
                count++;
            }
        }
        return count;
    }

    /**
     * Index of the entry among the visible entries, or -1.
     */
    public int getEnabledEntryIndex(Entry entry) {
        // Counts the visible entries before a match found by identity. For entries A visible, B
        // hidden and C visible, C gives 1, and hidden B also gives 1 because only the entries
        // before it are counted.
        int index = 0;
        for (Entry value : values) {
            if (value == entry) {
                return index;
            }
            if (value.isVisible) {
                index++;
            }
        }
        return -1;
    }

    /**
     * The visible entry at xValue, or the nearest one below (DOWN), above (UP) or on either side
     * (CLOSEST); null when there is none. closestToY is not used for picking.
     */
    public Entry getEntryForXValue(double xValue, double closestToY, Rounding rounding) {
        Entry best = null;
        for (Entry entry : values) {
            if (!entry.isVisible || Double.isNaN(entry.getX())) {
                continue;
            }
            double x = entry.getX();
            // An exact match wins at once, whatever the rounding.
            if (x == xValue) {
                return entry;
            }
            boolean candidate = rounding == Rounding.CLOSEST
                    || (rounding == Rounding.DOWN && x < xValue)
                    || (rounding == Rounding.UP && x > xValue);
            // The strict less-than keeps the earlier entry on a tie. For x values 1, 3 and 5 and
            // xValue 4, DOWN gives 3, UP gives 5 and CLOSEST gives 3.
            if (candidate && (best == null || Math.abs(x - xValue) < Math.abs(best.getX() - xValue))) {
                best = entry;
            }
        }
        return best;
    }

    public double getYMin() {
        // NaN is the result when no visible entry has a y value.
        double min = Double.NaN;
        for (Entry entry : values) {
            if (entry.isVisible && !Double.isNaN(entry.getY()) && (Double.isNaN(min) || entry.getY() < min)) {
                min = entry.getY();
            }
        }
        return min;
    }

    public double getYMax() {
        double max = Double.NaN;
        for (Entry entry : values) {
            if (entry.isVisible && !Double.isNaN(entry.getY()) && (Double.isNaN(max) || entry.getY() > max)) {
                max = entry.getY();
            }
        }
        return max;
    }

    public double getYSum() {
        // Without visible valued entries, the sum is 0 rather than NaN.
        double sum = 0;
        for (Entry entry : values) {
            if (entry.isVisible && !Double.isNaN(entry.getY())) {
                sum += entry.getY();
            }
        }
        return sum;
    }

    public void setColors(List<Integer> colors) {
        // Stores a copy, while getColors returns the live list.
        this.colors = new ArrayList<>(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor() {
        // The list must not be empty, here and in getColor(int).
        return colors.get(0);
    }

    /**
     * Colours repeat when there are fewer colours than entries.
     */
    public int getColor(int index) {
        // For 3 colours, index 4 gives colour 1, and index -1 also gives colour 1.
        return colors.get(Math.abs(index) % colors.size());
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            // Once created here, it is stored, so hasValueFormatter returns true from the first
            // read on.
            valueFormatter = new DefaultValueFormatter(1);
        }
        return valueFormatter;
    }

    public boolean hasValueFormatter() {
        return valueFormatter != null;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTypeface(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }

    public MPPointF getValueOffset() {
        return valueOffset;
    }

    public void setValueOffset(MPPointF valueOffset) {
        this.valueOffset = valueOffset;
    }

    /**
     * Defaults to 0; ChartData matches it against the axis passed to getYMin and getYMax.
     */
    public int getAxisIndex() {
        return axisIndex;
    }

    public void setAxisIndex(int axisIndex) {
        this.axisIndex = axisIndex;
    }

    public DataSetOption getDataSetOption() {
        return dataSetOption;
    }

    public void setDataSetOption(DataSetOption dataSetOption) {
        this.dataSetOption = dataSetOption;
    }
}
