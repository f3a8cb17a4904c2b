/* Stand-in for the app maker's SDK, number helpers: decimal text read through BigDecimal. */
package com.doumidou.core.sdk.util;

import java.math.BigDecimal;

public class NumberUtils {

    /** The whole-number part of the text, or def when the text is null or no number. */
    public static int parseOrDefault(String text, int def) {
        BigDecimal value = parse(text);
        return value == null ? def : value.intValue();
    }

    /** a - b, or null when either is null or no number. */
    public static BigDecimal subtract(String a, String b) {
        BigDecimal x = parse(a);
        BigDecimal y = parse(b);
        return x == null || y == null ? null : x.subtract(y);
    }

    public static boolean isPositive(BigDecimal value) {
        return value != null && value.signum() > 0;
    }

    private static BigDecimal parse(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
