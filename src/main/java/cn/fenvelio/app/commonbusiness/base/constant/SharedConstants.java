/*
 * String keys, one each for the user token, the first-launch and login flags, the banner cache and
 * the test setting. The string itself is the key, so changing its value changes what any lookup
 * finds.
 */
package cn.fenvelio.app.commonbusiness.base.constant;

public class SharedConstants {
    /** 用户token*/
    public static final String USER_TOKEN = "user_token";
    /** 首次安装*/
    public static final String FIRST_LAUNCH = "first_launch";
    /** 是否登录*/
    public static final String IS_LOGIN = "is_login";
    /** 首页banner*/
    public static final String SHOP_BANNER_CACHE = "shop_banner_cache";
    /** 是否是测试环境*/
    public static final String TEST_CONFIG = "test_config";


}
