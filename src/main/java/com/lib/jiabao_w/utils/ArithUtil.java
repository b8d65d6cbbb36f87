package com.lib.jiabao_w.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding without binary floating-point error in the rounding step.
 */
public class ArithUtil {

    /**
     * Rounds half up to scale decimal places, taking v as its shortest decimal text:
     * round(2.345, 2) is 2.35 and round(12.5, 0) is 13.0.
     */
    public static double round(double v, int scale) {
        // A negative scale is rejected.
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        // Double.toString gives "2.345", so rounding starts from 2.345 and not from the binary
        // value just below it.
        return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
