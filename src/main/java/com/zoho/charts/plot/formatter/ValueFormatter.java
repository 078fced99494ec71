package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

/**
 * Turns a value into the text of its label.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(double value);

    /**
     * The entry may be null (for example for stack sums); by default only the value counts.
     */
    public String getFormattedValue(Entry entry, double value) {
        return getFormattedValue(value);
    }
}
