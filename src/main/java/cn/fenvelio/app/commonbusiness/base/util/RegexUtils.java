package cn.fenvelio.app.commonbusiness.base.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile number checks.
 */
public class RegexUtils {

    /** Any 11 digits starting with 1. */
    public static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";

    /**
     * 11 digits on an allotted prefix: 13x, 145/147/149, 15x (not 154), 16[5-7], 17[0-8], 18x,
     * 19[0-35-9] (191, 198, 199 among them).
     */
    public static final String REGEX_MOBILE_EXACT =
            "^((13[0-9])|(14[579])|(15[0-35-9])|(16[5-7])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
