package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;

/**
 * Turns a value into the text of its label. A formatter overrides the value form, or the form
 * with the entry and the value as an object; the chart calls the form with the entry.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(double value) {
        // The default text comes from Double.toString, so 10000000 gives "1.0E7".
        return String.valueOf(value);
    }

    /**
     * The entry may be null (for example for stack sums); by default only the value counts.
     */
    public String getFormattedValue(Entry entry, double value) {
        // The cast selects the Object overload; without it this method would call itself.
        return getFormattedValue(entry, (Object) value);
    }

    public String getFormattedValue(Entry entry, Object value) {
        // Throws ClassCastException when value is not a Number.
        return getFormattedValue(((Number) value).doubleValue());
    }
}
