package com.zoho.charts.plot.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats a value with the given number of decimals (half up), without grouping.
 */
public class DefaultValueFormatter extends ValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    public int getDecimalDigits() {
        return digits;
    }

    @Override
    public String getFormattedValue(double value) {
        // new BigDecimal throws for NaN and infinities, so those values give an empty label.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "";
        }
        // The exact binary value is rounded, so 2.675 (stored just below) gives "2.67" with two
        // digits. toPlainString keeps exponent notation out.
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
