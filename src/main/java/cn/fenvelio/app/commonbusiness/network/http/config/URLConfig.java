/*
 * Lists the relative paths of the portal's server endpoints, grouped by feature. The groups are:
 * login token check and credit exchange ratio; shipping address find, list, create, update and
 * delete; the selection listing; province and city lookup; and the WeChat and Alipay actions for
 * recharge, order payment and VIP opening. Each of those payment actions has a matching
 * orderquery-style path, used to check the result afterwards, and the last group reads messages
 * and marks them read.
 */
package cn.fenvelio.app.commonbusiness.network.http.config;

/**
 * Fields of an interface are implicitly public, static and final. String constants like these are
 * compile-time constants that Java copies into the code using them, so a changed path only reaches
 * callers once they are recompiled. Most paths start without a slash, but OPEN_VIP_BAIJ_WX and
 * OPEN_VIP_BAIJ_ZFB begin with '/', so whatever joins paths to a base host gets a different form
 * for those two.
 */
public interface URLConfig {

    /**
     * 检查是否已经登录
     */
    String LOGIN_TOKEN = "shopkeeper/portal/system/student/token_login";

    /**
     * 获取配置比例
     */
    String GET_CREDITS_CASH_RATIO = "shopkeeper/portal/system/student/exchange";

    /**************************** 收货地址 **************************************************************/

    /**
     * 查询收货地址
     */
    String SEARCH_SHIPPING_ADDRESS = "shopkeeper/portal/api/mall/malladdress/findOneById";

    /**
     * 删除收货地址
     */
    String DELETE_SHIPPING_ADDRESS = "shopkeeper/portal/api/mall/malladdress/deletemalladdresss";

    /**
     * 修改收货地址
     */
    String UPDATE_SHIPPING_ADDRESS = "shopkeeper/portal/api/mall/malladdress/updatemalladdress";

    /**
     * 获取收货地址列表
     */
    String GET_SHIPPING_ADDRESS = "shopkeeper/portal/api/mall/malladdress/findmalladdresss";

    /**
     * 新增收货地址
     */
    String CREATE_SHIPPING_ADDRESS = "shopkeeper/portal/api/mall/malladdress/createmalladdress";

    /**
     * 精选查询
     */
    String CHOICENESS_ROB = "shopkeeper/portal/api/priority/index/selectPrioritylist";

    /**************************** 地区 **************************************************************/

    /**
     * 查询全部省份
     */
    String GET_PROVINCE = "shopkeeper/portal/api/my/region/findprov";

    /**
     * 根据省份id查询城市
     */
    String GET_CITY = "shopkeeper/portal/api/my/region/findcity";

    /**************************** 充值 **************************************************************/

    /**
     * 微信充值支付
     */
    String WX_RECHARGE = "shopkeeper/portal/api/mall/wechatrecharge/apppay";

    /**
     * 支付宝充值支付
     */
    String ALI_PAY_RECHARGE = "shopkeeper/portal/api/mall/alirecharge/apppay";


    /**************************** 支付 **************************************************************/

    /**
     * 微信付款
     */
    String WX_PAY_ORDER = "shopkeeper/portal/api/wechatpay/apppay";

    /**
     * 支付宝付款
     */
    String ALI_PAY_ORDER = "shopkeeper/portal/api/mall/alipay/apppay";


    /**************************** VIP开通 **************************************************************/

    /**
     * 微信开通白金VIP
     */
    String WX_OPEN_VIP = "shopkeeper/portal/api/mall/wechatpayOpenplatinum/apppay";

    /**
     * 支付宝开通白金VIP
     */
    String ALI_OPEN_VIP = "shopkeeper/portal/api/mall/alipayOpenplatinum/apppay";

    /**
     * 微信开通白金VIP
     */
    String OPEN_VIP_BAIJ_WX = "/shopkeeper/portal/api/mall/wechatpayOpenplatinum/apppay/openWhiteGold";

    /**
     * 支付宝开通白金VIP
     */
    String OPEN_VIP_BAIJ_ZFB = "/shopkeeper/portal/api/mall/alipayOpenplatinum/apppay/openWhiteGold";


    /********************************验证查询接口******************************************************/

    /**
     * 充值支付验证
     */
    String WX_PAY_RECHARGE_VERIFY = "shopkeeper/portal/api/mall/wechatrecharge/orderquery";


    /**
     * 支付宝充值支付验证
     */
    String ALI_PAY_RECHARGE_VERIFY = "shopkeeper/portal/api/mall/alipay/rechargequery";


    /**
     * 微信付款验证
     */
    String WX_PAY_VERIFY = "shopkeeper/portal/api/wechatpay/orderquery";

    /**
     * 支付宝付款验证
     */
    String ALI_PAY_VERIFY = "shopkeeper/portal/api/mall/alirecharge/orderquery";

    /**
     * 微信开通VIP验证
     */
    String WX_OPEN_VIP_VERIFY = "shopkeeper/portal/api/mall/wechatpayOpenplatinum/orderquery";


    /**
     * 支付宝开通VIP验证
     */
    String ALI_OPEN_VIP_VERIFY = "shopkeeper/portal/api/mall/alipayOpenplatinum/orderquery";


        /********************************系统消息******************************************************/

    /**
     * 获取消息
     */
    String MY_MESSAGE = "shopkeeper/portal/api/membermessage/info";

    /**
     * 消息已读
     */
    String SET_MSG_READ = "shopkeeper/portal/api/membermessage/read-info";
}
