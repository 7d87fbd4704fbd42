package cn.fenvelio.app.commonbusiness.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for amounts, so that e.g. 0.1 + 0.2 gives 0.3 and 100 × 0.994 gives 99.4.
 * The String results carry no trailing zeros and no exponent ("60", "99.4").
 */
public class BigDecimalUtil {

    /** Digits kept after the point by div. */
    private static final int DIV_SCALE = 10;

    public static String add(String v1, String v2) {
        return plain(new BigDecimal(v1).add(new BigDecimal(v2)));
    }

    public static BigDecimal sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2));
    }

    public static String mul(String v1, String v2) {
        return plain(new BigDecimal(v1).multiply(new BigDecimal(v2)));
    }

    /** Rounds half up to {@link #DIV_SCALE} digits, e.g. 0.6 / 100 gives 0.006. */
    public static BigDecimal div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP);
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
