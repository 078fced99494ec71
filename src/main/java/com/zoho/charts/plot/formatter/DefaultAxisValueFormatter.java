package com.zoho.charts.plot.formatter;

import java.text.Format;

/**
 * Formats the values of an axis with the given format.
 */
public class DefaultAxisValueFormatter extends ValueFormatter {

    private final Format format;

    public DefaultAxisValueFormatter(Format format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(double value) {
        // The double is boxed, so the format must accept a Number. A null format fails here on
        // first use.
        return format.format(value);
    }
}
