/*
 * Time units given in milliseconds, plus SimpleDateFormat patterns.
 */
package cn.fenvelio.app.commonbusiness.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间常量
 */
public final class TimeConstants {
    public static final int MSEC = 1;
    public static final int SEC  = 1000;
    public static final int MIN  = 60000;
    /**
     * DAY fits in an int, but int multiples of it overflow after 24 days, because 2147483647 /
     * 86400000 is about 24.8.
     */
    public static final int HOUR = 3600000;
    public static final int DAY  = 86400000;
    public static final String SIMPLE_TIME_FORMAT = "HH:mm:ss";
    /**
     * This pattern gives hour and minute only, for example 09:30.
     */
    public static final String SIMPLE_TIME_FORMAT_SECOND = "HH:mm";

    public static final String SIMPLE_DATE_FORMAT_TIME = "MM-dd";
    public static final String SIMPLE_TIME_FORMAT_YEAR_SECOND = "MM-dd HH:mm";
    /**
     * This pattern has month and day with time but no year, for example 03-15 09:30:05.
     */
    public static final String SIMPLE_DATE_FORMAT_YEAR = "MM-dd HH:mm:ss";

    public static final String SIMPLE_DATE_FORMAT_DATE = "yyyy-MM-dd";
    public static final String SIMPLE_DATE_FORMAT_DATE_SECOND = "yyyy.MM.dd HH:mm";
    public static final String SIMPLE_DATE_FORMAT = "yyyyMMdd_HHmmss";


    /**
     * Source retention means lint checks int parameters against the five units at compile time,
     * and the annotation is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MSEC, SEC, MIN, HOUR, DAY})
    public @interface Unit {
    }
}
