/*
 * Holds the server endpoint paths the app uses as string constants, so callers refer to each
 * endpoint by name instead of repeating the path. Each value is a path relative to the server.
 * Most values share the shopkeeper/portal prefix, followed by area segments such as api/mall,
 * system/student, api/financebanks or api/communication/smsverificode. There are no methods or
 * mutable state here, and the constants are only read.
 */
package cn.fenvelio.app.nio.config;

/**
 * Every field in an interface is implicitly public, static and final, and each of these is a
 * compile-time constant. The Java compiler therefore copies the string into every class that reads
 * it, so after changing a path, recompile all users and not only this file.
 */
public interface URLConfig {
    /**
     * Declaration order carries no meaning because no constant refers to another and each is
     * reached by name only. New entries can go anywhere, but each name must stay unique within the
     * interface.
     */
    String PAY_ORDER =  "shopkeeper/portal/api/wechatpay/apppay";//获取支付的订单号
    String WALLETE_DETAIL_LIST =  "shopkeeper/portal/api/system/student/reserveAccountDetail";//保证金详情列表
    String CHANGE_PWD_SEND_CODE =  "shopkeeper/portal/api/communication/smsverificode/updatePayPwd";//修改密码验证码发送
    String GOODS_MANAGER_OPERATE =  "shopkeeper/portal/api/mall/shopgoods/update";//操作商店的产品
    String GOODS_MANAGER_DETAIL =  "shopkeeper/portal/api/mall/shopgoods/info";//获取商店产品详情
    String BANKCARD_SELECT_LIST =  "aa";//选择所要的银行卡
    String PAY_NOW =  "shopkeeper/portal/api/mall/order/paynow";//立即支付
    String NEW_ORDER_TAG =  "shopkeeper/portal/api/mall/order/getunfinishedcount";//订单未完成数量
    String SHOP_INFO =  "shopkeeper/portal/api/mall/shopinfo/info";//获取商店信息
    String UPDATE_SHOP_INFO =  "shopkeeper/portal/api/mall/shopinfo/update";//更新商店信息
    String MEMBER_POINT_RECHARGE =  "shopkeeper/portal/api/mall/shopuser/addAccount";//为商店会员充值
    String MEMBER_EXCHANGE_LIST =  "shopkeeper/portal/api/mall/shopuser/exchangeDetail";//获取商店会员兑换列表
    String MEMBER_DETAIL =  "shopkeeper/portal/api/mall/shopuser/userDetail";//商店会员详情
    String MESSAGE_DETAIL =  "shopkeeper/portal/api/membermessage/infoDetail";//获取站内信详情
    String MY_ASSETE =  "shopkeeper/portal/api/system/student/findmyaccount";//获取我的资产
    String OWNER_DETAIL =  "shopkeeper/portal/api/mall/shopinfo/storedetail";//自己商店的会员信息
    /**
     * The semicolon sits on the next line here and in the other split declarations below. The
     * value is still one literal, and the line break does not change it.
     */
    String NEW_MAIN_BANNER ="shopkeeper/portal/api/mall/advert/bannerList"
            ;//首页广告
    /**
     * This path and several others below begin with a slash, while most entries do not. The way a
     * path is joined to a base address is decided by the code that reads these constants, so keep
     * each prefix exactly as written rather than making them uniform.
     */
    String INDUSTRY_CASE_TAB ="/shopkeeper/portal/api/mall/sysDict/findIndustryCaseSubclass"
            ;//商家行业tab
    String MEMBER_POINT_DETAIL_LIST =  "shopkeeper/portal/api/mall/shopuser/accountDetail";//商店会员积分明细
    /**
     * Entries directly under system/student, such as this one, LOGIN and REGISTER_USER, have no
     * api segment. Other student entries, such as MY_ASSETE and BILL_LIST, sit under
     * api/system/student. The prefix cannot be assumed from the area name, so check the exact path
     * when adding an endpoint there.
     */
    String LOG_OUT =  "shopkeeper/portal/system/student/sessionlogout";//退出
    String INDUSTRY_LIST ="/shopkeeper/portal/api/mall/mallRecommendList/findIndustryCaseRecommend";//行业案例列表
    String MEMBER_POINT_INDEX =  "shopkeeper/portal/api/mall/shopuser/integral";//获取商店会员积分
    String ABOUT_DETAIL =  "shopkeeper/portal/api/websit/contractdescription/detail";//关于协议说明详情
    String MERCHANT_ORDER_LIST =  "shopkeeper/portal/api/mall/userorder/orderList";//自己商家的订单列表
    String MERCHANT_ORDER_DETAIL =  "shopkeeper/portal/api/mall/userorder/orderDetail";//自己商家的订单详情
    String MY_ORDER_DETAIL =  "shopkeeper/portal/api/mall/order/orderdetail";//订单详情
    String PAY_LIST =  "shopkeeper/portal/api/mall/payment/paymentInfo";//获取可支付列表
    String HELP_CENTER =  "shopkeeper/portal/api/websit/contractdescription/info";//帮助中心
    String MY_BANK_CARD =  "shopkeeper/portal/api/financebanks/mybank";//获取我的银行卡
    String MEMBER_POINT_LIST =  "shopkeeper/portal/api/mall/shopuser/accountList";//商店会员积分列表
    String GOODS_MANAGER_LIST =  "shopkeeper/portal/api/mall/shopgoods/list";//商店商品
    String GOODS_SPEC_DETAIL =  "shopkeeper/portal/api/mall/goodsspec/findgoodsspec";//农资规格
    String MESSAGE_LIST =  "shopkeeper/portal/api/membermessage/infoList";//获取消息
    String ADD_CARD =  "shopkeeper/portal/api/financebanks/addbank";//添加银行卡
    String CREATE_ORDER =  "shopkeeper/portal/api/mall/order/create";//创建订单
    String BILL_LIST =  "shopkeeper/portal/api/system/student/withdrawAccountDetail";//账单
    String CANCLE_ORDER =  "shopkeeper/portal/api/mall/order/cancel";//取消订单
    String PROFIT_RECORD =  "shopkeeper/portal/api/system/student/earningsRecord";//收益记录
    /**
     * Some segments are hyphenated (new-good-list, center-good-list, home-nav, findgoods-bynavid),
     * and others use mixed or lower case. Copy new paths character for character rather than
     * adjusting them to one style.
     */
    String INDEX_NEW_GOODS_LIST =  "shopkeeper/portal/api/mall/goodsspec/new-good-list";//首页新品
    String MARKETING_PLAN_LIST ="/shopkeeper/portal/api/mall/mallRecommendList/findMarketPlanRecommend";//营销方案
    String MARKETING_TAB ="/shopkeeper/portal/api/mall/sysDict/findMarketPlanSubclass";//营销方案tab
    String BRAND_ZONE_LIST_INFOR =  "shopkeeper/portal/api/mall/goods/brand/goods/list";//通过品牌id获得品牌列表
    /**
     * The trailing v1 makes this a different string from any path without it. Likewise,
     * INDEX_LOWER_CATEGORY differs from INDEX_NAV_LIST_LOWER_CATEGORY only by its -v1 suffix, so
     * those two constants name distinct endpoints and must not be merged.
     */
    String REGISTER_USER =  "shopkeeper/portal/system/student/create/v1";//注册
    String GOODS_SPEC_SELECT =  "shopkeeper/portal/api/mall/goodsspec/getgoodsspec";//选择产品规格
    String MARKETING_PLAN_BANNER ="/shopkeeper/portal/api/mall/advert/findMarketPlan";
    String UP_FACE ="/shopkeeper/portal/api/oss/user/photo";
    String CLASSIFY_ALL_CATEGORY =  "shopkeeper/portal/api/mall/goodscategory/childrenlist";
    String OPEN_SECOND_VIP ="/shopkeeper/portal/system/student/create/child"
            ;//开通二级会员
    String UPDATE_USER_NUM_NAME ="/shopkeeper/portal/system/student/update";//更新用户信息
    String CHANGE_PWD =  "shopkeeper/portal/system/student/updatePayPassword";//充值修改密码
    String GET_MATKETING_INFOR ="/shopkeeper/portal/api/mall/mallRecommendList/findRecommendById";//获取营销方案转发必须条件
    /**
     * The cart entries scattered through the file all share the mall/cart segment. Each cart
     * operation has its own path rather than a shared path with a mode value.
     */
    String CART_DELETE =  "shopkeeper/portal/api/mall/cart/deletemallcart";
    String DETAIL_NOW_PAY =  "shopkeeper/portal/api/mall/order/nowpay";
    String REGISTERED_SEND_CODE =  "shopkeeper/portal/api/communication/smsverificode/registuser";
    String LOGOFF ="/shopkeeper/portal/system/student/off";//注销
    String INDEX_BANNER =  "shopkeeper/portal/api/mall/carousel/list";//首页中间banner
    String MARKTING_TOOL_BANNER ="/shopkeeper/portal/api/mall/advert/findMarketTools";//营销工具Banner
    String CART_LIST =  "shopkeeper/portal/api/mall/cart/findmallcart";
    String BRAND_ZONE_LIST =  "shopkeeper/portal/api/mall/goods/brand/list";//品牌广告
    String INDUSTRY_BANNER ="/shopkeeper/portal/api/mall/advert/findIndustryCase";
    String INDEX_SEARCH =  "shopkeeper/portal/api/mall/goodsspec/findListByFirst";
    String JL_MATRIC_LIST ="/shopkeeper/portal/api/mall/mallRecommendList/findArticleAdvertRecommend"
            ;//矩路列表
    String SAVE_USER_ADDRE ="/shopkeeper/portal/system/student/updateUserInfo"
            ;//保存地址
    String GOODS_MANAGER_EDIT =  "shopkeeper/portal/api/mall/shopgoods/edit";
    String CART_PRE_PAY =  "shopkeeper/portal/api/mall/cart/predict";
    String HL_MATRIC_LIST ="/shopkeeper/portal/api/mall/mallRecommendList/findRefluxMatrixRecommend"
            ;//重复采购列表
    String GET_USER_INFOR ="/shopkeeper/portal/system/student/getlogin";//获取用户信息
    String INDEX_NAV =  "shopkeeper/portal/api/websit/homenav/home-nav";//首页主导航
    String CONFIRM_RECEIPT =  "shopkeeper/portal/api/mall/order/receipt";//确认收货
    String CART_SELECT_TYPE =  "shopkeeper/portal/api/mall/cart/updateSelect";
    String CART_EDIT_QUTITY =  "shopkeeper/portal/api/mall/cart/updatecartquantity";
    String OPEN_VIP_INFO =  "shopkeeper/portal/api/mall/shopinfo/platinum";//开通会员信息
    String INDEX_NAV_LIST_LOWER_CATEGORY =  "shopkeeper/portal/api/mall/goodsspec/findgoods-bynavid";
    String GOODS_DETIAL =  "shopkeeper/portal/api/mall/goods/detail";
    String MY_ORDER_LIST =  "shopkeeper/portal/api/mall/order/queryOrder";//我的订单列表
    String CART_ADD_TO =  "shopkeeper/portal/api/mall/cart/createmallcart";
    /**
     * The four matrix list entries (JL, HL, YL) and the industry and marketing recommendation
     * lists all sit under mall/mallRecommendList. They differ only in the final find segment, so a
     * new list of this kind would follow the same pattern.
     */
    String YL_MATRIC_LIST ="/shopkeeper/portal/api/mall/mallRecommendList/findDrainageMatrixRecommend"
            ;//引流
    String OWNER_LIST =  "shopkeeper/portal/api/mall/shopinfo/childList";//自己商店的会员数量
    String INDEX_LOWER_CATEGORY_NAME =  "shopkeeper/portal/api/mall/goodsspec/recommend-list";
    String OPEN_VIP_BAIJ_INFOR ="/shopkeeper/portal/api/mall/shopinfo/platinum/openWhiteGold"
            ;//白金单页
    String FEEDBACK ="/shopkeeper/portal/system/api/appfeedbackinfo/create"
            ;//投诉反馈
    String GET_ADDRESS_CITY_AREA ="/shopkeeper/portal/api/my/region/findcity"
            ;//获取市区域
    String GET_ADDRESS_PROVINCE ="/shopkeeper/portal/api/my/region/findprov"
            ;//获取省
    String OPEN_VIP_RECORD =  "shopkeeper/portal/api/mall/rechargeorder/detail";
    String MEMBER_LIST =  "shopkeeper/portal/api/mall/shopuser/userList";//商店用户列表
    String OPEN_VIP_BOJ_INFOR ="/shopkeeper/portal/api/mall/shopinfo/platinum/openPlatinum"
            ;//开通会员
    String MINE_INDEX =  "shopkeeper/portal/api/my/studentmember/findMyInfo";//我的首页信息
    String UPDATE_OWNER_STATE =  "shopkeeper/portal/api/mall/shopinfo/updateapprovestatus";//更新自己会员的状态
    String GET_MAIN_WINDOW ="/shopkeeper/portal/api/mall/advert/popUpAdvert"
            ;//主要广告
    String INDEX_LOWER_CATEGORY =  "shopkeeper/portal/api/mall/goodsspec/findgoods-bynavid-v1";
    String INDEX_POPULAR_GOODS_LIST =  "shopkeeper/portal/api/mall/goodsspec/center-good-list";//首页销量好的
    String LOGIN =  "shopkeeper/portal/system/student/login";//登录
    String LOGISTICS_SEARCH =  "shopkeeper/portal/api/mall/orderlogistics/info";//查询物流
    String GOODS_ADD =  "shopkeeper/portal/api/mall/shopgoods/confirmAdd";
    String ADD_GOODS_LIST =  "shopkeeper/portal/api/mall/shopgoods/addlist";//添加产品
    /**
     * Bank card and withdrawal paths sit under api/financebanks. Account, bill and earnings paths
     * such as MY_ASSETE, BILL_LIST and PROFIT_RECORD sit under api/system/student instead, so
     * money-related endpoints are split across two areas.
     */
    String BANK_LIST =  "shopkeeper/portal/api/financebanks/bankList";//获取银行列表
    String WITH_DRAW =  "shopkeeper/portal/api/financebanks/withdraw";//提现
}
