package cn.fenvelio.app.commonbusiness.base.util;

public class StringUtils {

    /** null or of length 0 (a string of spaces is not empty). */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
