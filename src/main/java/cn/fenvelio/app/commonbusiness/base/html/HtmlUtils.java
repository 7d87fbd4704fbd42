/*
 * Holds the intent extra keys and defaults that HtmlActivity reads, and an enum of page types with
 * lookups by ordinal and by name.
 */
package cn.fenvelio.app.commonbusiness.base.html;

public class HtmlUtils {

    public static int HTML_URL_TYPE = -1;
    public static final String HTML_URL = "html_url";
    public static final String HTML_IS_LOADING = "html_is_loading";
    public static final String HTML_ACTIVITY_TYPE_ORDINAL = "html_activity_type_ordinal";
    public static final String HTML_HAS_TITLE = "html_has_title";// 是否有标题

    public static final boolean default_is_loading = false;

    public enum HtmlActivityType {

        DEFAULT_TYPE,
        TITLE_TYPE, // html带标题类型
        TITLE_LOADING_TYPE;

        /**
         * 通过自然数序号(索引)来获取枚举
         *
         * @param ordinalIn
         * @return
         */
        public static HtmlActivityType getTypeByOrdinal(int ordinalIn) {
            // Scans every constant and keeps the match. So 1 gives TITLE_TYPE, and any value
            // outside 0 to 2, such as -1 or 3, gives null.
            HtmlActivityType htmlActivityTypeOut = null;
            for (HtmlActivityType htmlActivityType : HtmlActivityType.values()) {
                if (htmlActivityType.ordinal() == ordinalIn) {
                    htmlActivityTypeOut = htmlActivityType;
                }
            }
            return htmlActivityTypeOut;
        }

        /**
         * 通过枚举名来获取枚举
         *
         * @param nameIn
         * @return
         */
        public static HtmlActivityType getTypeByEnumName(String nameIn) {
            // A null name maps to TITLE_LOADING_TYPE, and an unmatched name returns null. Matching
            // uses equals on toString, which is the constant name here, so case must match:
            // "TITLE_TYPE" matches but "title_type" does not.
            if (nameIn == null) {
                return HtmlActivityType.TITLE_LOADING_TYPE;
            }
            HtmlActivityType htmlActivityTypeOut = null;
            for (HtmlActivityType htmlActivityType : HtmlActivityType.values()) {
                if (nameIn.equals(htmlActivityType.toString())) {
                    htmlActivityTypeOut = htmlActivityType;
                }
            }
            return htmlActivityTypeOut;
        }

    }

}
