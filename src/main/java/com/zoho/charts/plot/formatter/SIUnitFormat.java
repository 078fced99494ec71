/*
 * Shortens a number by dividing it by 1000 per step and appending the matching suffix, rounding
 * the result to one decimal.
 */
package com.zoho.charts.plot.formatter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats a number with an SI suffix and at most one decimal: 950 stays "950", 1500 gives "1.5k",
 * 2000000 gives "2M".
 */
public class SIUnitFormat extends Format {

    private static final String[] SUFFIXES = {"", "k", "M", "G", "T"};

    @Override
    public StringBuffer format(Object number, StringBuffer toAppendTo, FieldPosition pos) {
        double value = ((Number) number).doubleValue();
        int unit = 0;
        // Stops at the last suffix, so 5e15 is divided four times to 5000 and prints as 5000T.
        while (Math.abs(value) >= 1000 && unit < SUFFIXES.length - 1) {
            value /= 1000;
            unit++;
        }
        double rounded = Math.round(value * 10) / 10.0;
        // Whole results print without a fraction: 1234 becomes 1.234, rounds to 1.2 and prints
        // 1.2k, while 2000 rounds to 2.0 and prints 2k.
        String text = rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        return toAppendTo.append(text).append(SUFFIXES[unit]);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        throw new UnsupportedOperationException("SIUnitFormat only formats");
    }
}
