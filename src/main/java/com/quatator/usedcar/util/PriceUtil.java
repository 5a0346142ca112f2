package com.quatator.usedcar.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number display for prices and mileage.
 */
public class PriceUtil {

    /**
     * Writes a number in full with thousands separators and at most two decimals, never in
     * exponent form: 1.25E7f gives "12,500,000", 88000.5f gives "88,000.5".
     */
    public static String toScientificNotation(float number) {
        DecimalFormat format = new DecimalFormat("#,##0.##");
        // through the float's decimal text so 0.1f prints as 0.1, not 0.100000001
        return format.format(new BigDecimal(Float.toString(number)));
    }
}
