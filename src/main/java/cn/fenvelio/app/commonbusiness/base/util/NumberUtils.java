/*
 * Static helpers that round BigDecimal values or format numbers as strings with fixed decimal
 * patterns.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述：全局数字相关的类；保留两位小数（有两种方式，四舍五入和直接截取，根据实际需要使用）
 *
 */

public class NumberUtils {

    /**
     * 描述：设置数字为保留几位小数
     *
     */
    public static BigDecimal scaleNumber(BigDecimal src, int scale) {
        BigDecimal bigDecimal = src;
        // 判断为非空
        if (src != null) {
            // HALF_UP rounding turns 2.345 at scale 2 into 2.35. A null input is returned as null.
            bigDecimal = src.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        return bigDecimal;
    }

    /**
     * 描述：设置数字为保留几位小数（向下）
     */
    public static BigDecimal scaleNumberDown(BigDecimal src, int scale) {
        BigDecimal bigDecimal = src;
        // 判断为非空
        if (src != null) {
            // ROUND_DOWN truncates toward zero, so at scale 2 it turns 2.349 into 2.34 and -2.349
            // into -2.34.
            bigDecimal = src.setScale(scale, BigDecimal.ROUND_DOWN);
        }

        return bigDecimal;
    }


    public static String numberFormat(BigDecimal value) {
        // Groups thousands and keeps two decimals, so 1234567.8 gives "1,234,567.80". The value
        // goes through double, and DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat df = new DecimalFormat("###,##0.00");

        return df.format(value.doubleValue());
    }

    public static String numberFormatInt(Double value) {
        // Prints no fraction digits and uses half-even rounding, so 2.5 gives "2" and 3.5 gives
        // "4".
        DecimalFormat df = new DecimalFormat("###");

        return df.format(value);
    }

    public static String numberFormat(double value) {
       DecimalFormat df=new DecimalFormat("#0.00");

       return df.format(value);
    }

    public static String numberFormatReleaseOne(double value) {
        DecimalFormat df=new DecimalFormat("#0.0");

        return df.format(value);
    }

    /**
     * 描述：转为不带科学计数法的字符串并加上“积分”
     *
     */
    public static String numberTrim(Double value) {
        // new BigDecimal(double) keeps the exact binary value, so 100.0 prints as "100" while 0.1
        // prints as a long decimal expansion.
        BigDecimal bigDecimal = new BigDecimal(value);

        return bigDecimal.toPlainString()+ "积分";
    }
}
