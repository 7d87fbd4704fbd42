/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service interface: each method
 * maps to one POST path and returns an RxJava Observable of the decoded response. Retrofit
 * generates the implementation at runtime, and with the standard RxJava 2 adapter no request goes
 * out until the returned Observable is subscribed. Most responses are wrapped in BaseEntity, whose
 * type argument is the payload type; a raw BaseEntity or BaseEntity<Object> is used where the
 * caller only needs the result status. Request bodies are either dedicated request beans or
 * untyped Maps serialized by the configured converter, so Map keys are not checked at compile
 * time. Paths with a leading slash resolve against the host root, and the others resolve against
 * the base URL's path.
 */
package cn.fenvelio.app.nio.api;

import cn.fenvelio.app.cart.bean.CartListResultBean;
import cn.fenvelio.app.cart.bean.CreateOrderRequestBean;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.cart.bean.DelectCartRequestBean;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.cart.bean.EditCartRequestBean;
import cn.fenvelio.app.cart.bean.PayRequestBean;
import cn.fenvelio.app.cart.bean.UpdateSelectTypeRequestBean;
import cn.fenvelio.app.classify.bean.AllClassifyListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.GoodsDetailBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.data.bean.user.LoginRequest;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.index.bean.AddToCartRequestBean;
import cn.fenvelio.app.index.bean.BrandZoneBean;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.index.bean.CaseRecommandBean;
import cn.fenvelio.app.index.bean.DetailNowPayBean;
import cn.fenvelio.app.index.bean.GoodSpecRequestBean;
import cn.fenvelio.app.index.bean.GoodsSpeSelectBean;
import cn.fenvelio.app.index.bean.GoodsSpecDetailBean;
import cn.fenvelio.app.index.bean.LowerCategoryListBean;
import cn.fenvelio.app.index.bean.MarketingInforResultBean;
import cn.fenvelio.app.index.bean.MarketingRequestBean;
import cn.fenvelio.app.index.bean.MatrixRequestBean;
import cn.fenvelio.app.index.bean.MatrixTabBean;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.bean.NavGoodsListRequestBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.index.bean.NewGoodsRequestBean;
import cn.fenvelio.app.index.bean.PopularGoodsListBean;
import cn.fenvelio.app.index.bean.RecommandBean;
import cn.fenvelio.app.index.bean.SearchListBean;
import cn.fenvelio.app.index.bean.SelectSpecRequestBean;
import cn.fenvelio.app.my.bean.AddressBean;
import cn.fenvelio.app.my.bean.AddressCityRequestBean;
import cn.fenvelio.app.my.bean.AliyunTssResponse;
import cn.fenvelio.app.my.bean.BankBean;
import cn.fenvelio.app.my.bean.BankCardBean;
import cn.fenvelio.app.my.bean.BillListBean;
import cn.fenvelio.app.my.bean.ChangePwdRequestBean;
import cn.fenvelio.app.my.bean.FeedbackBean;
import cn.fenvelio.app.my.bean.GoodsManagerBean;
import cn.fenvelio.app.my.bean.GoodsManagerDetailRequest;
import cn.fenvelio.app.my.bean.GoodsManagerOperateRequest;
import cn.fenvelio.app.my.bean.GoodsManagerRequest;
import cn.fenvelio.app.my.bean.HelpCenterBean;
import cn.fenvelio.app.my.bean.LogisticsBean;
import cn.fenvelio.app.my.bean.MemberBean;
import cn.fenvelio.app.my.bean.MemberDetailBean;
import cn.fenvelio.app.my.bean.MemberExchangeBean;
import cn.fenvelio.app.my.bean.MemberPointIndex;
import cn.fenvelio.app.my.bean.MemberPointListBean;
import cn.fenvelio.app.my.bean.MessageListBean;
import cn.fenvelio.app.my.bean.MineBean;
import cn.fenvelio.app.my.bean.MyAssetBean;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.my.bean.MyOrderDetailBean;
import cn.fenvelio.app.my.bean.NameIphoneBean;
import cn.fenvelio.app.my.bean.NewOrderTagBean;
import cn.fenvelio.app.my.bean.OpenRecordBean;
import cn.fenvelio.app.my.bean.OpenVipInfo;
import cn.fenvelio.app.my.bean.OwnerBean;
import cn.fenvelio.app.my.bean.OwnerDetailBean;
import cn.fenvelio.app.my.bean.PayListBean;
import cn.fenvelio.app.my.bean.PointDetailListBean;
import cn.fenvelio.app.my.bean.ProfitRecordBean;
import cn.fenvelio.app.my.bean.RegisteredCodeBean;
import cn.fenvelio.app.my.bean.RegisteredRequestBean;
import cn.fenvelio.app.my.bean.SetPayPasswordGetCodeRequest;
import cn.fenvelio.app.my.bean.ShopInfoBean;
import cn.fenvelio.app.my.bean.UpDateUserRequestBean;
import cn.fenvelio.app.my.bean.UpdateShopInfoRequestBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIRequest {

    //登录
    @POST("shopkeeper/portal/system/student/login")
    Observable<BaseEntity<UserInfoBean>> login(@Body LoginRequest map);

    //获取验证码(注册)
    @POST("shopkeeper/portal/api/communication/smsverificode/registuser")
    Observable<BaseEntity> sendCode(@Body RegisteredCodeBean map);

    //获取个人信息
    @POST("/shopkeeper/portal/system/student/getlogin")
    Observable<BaseEntity<UserInfoBean>> getUserInfor();

    //获取用户所有分类
    @POST("shopkeeper/portal/api/mall/goodscategory/childrenlist")
    Observable<BaseEntity<List<AllClassifyListBean>>> getAllCategory();

    //更新个人信息
    @POST("/shopkeeper/portal/system/student/updateUserInfo")
    Observable<BaseEntity> updateUser(@Body UpDateUserRequestBean map);

    //更新用户信息中的昵称和手机号
    @POST("/shopkeeper/portal/system/student/update")
    Observable<BaseEntity> updateUserNumName(@Body NameIphoneBean map);

    //注册用户
    @POST("shopkeeper/portal/system/student/create/v1")
    Observable<BaseEntity> registerUser(@Body RegisteredRequestBean map);

    //设置支付密码时发送验证码
    @POST("shopkeeper/portal/api/communication/smsverificode/updatePayPwd")
    Observable<BaseEntity> changePwdSendMessage(@Body SetPayPasswordGetCodeRequest map);

    //设置支付密码
    @POST("shopkeeper/portal/system/student/updatePayPassword")
    Observable<BaseEntity> changePwd(@Body ChangePwdRequestBean map);

    //退出登录
    @POST("shopkeeper/portal/system/student/sessionlogout")
    Observable<BaseEntity> logOut();

    //意见反馈
    @POST("/shopkeeper/portal/system/api/appfeedbackinfo/create")
    Observable<BaseEntity<String>> feedback(@Body FeedbackBean map);

    //注销用户
    @POST("/shopkeeper/portal/system/student/off")
    Observable<BaseEntity> logoff(@Body NameIphoneBean map);

    //获取省级列表
    @POST("/shopkeeper/portal/api/my/region/findprov")
    Observable<BaseEntity<List<AddressBean>>> getProList();

    //获取城市级列表
    @POST("/shopkeeper/portal/api/my/region/findcity")
    Observable<BaseEntity<List<AddressBean>>> getCityList(@Body AddressCityRequestBean addressRequestBean);

    //获取首页Banner
    @POST("shopkeeper/portal/api/mall/carousel/list")
    Observable<BaseEntity<List<BannerListBean>>> indexBannerList();

    //购物车结算的预支付信息
    @POST("shopkeeper/portal/api/mall/cart/predict")
    Observable<BaseEntity<DetailNowPayBean>> cartPrePay(@Body CartFillOrderRequestBean cartFillOrderRequestBean);

    //下单
    @POST("shopkeeper/portal/api/mall/order/create")
    Observable<BaseEntity<CreateOrderResultBean>> createOrder(@Body CreateOrderRequestBean createOrderRequestBean);

    //商品规格
    @POST("shopkeeper/portal/api/mall/goodsspec/findgoodsspec")
    Observable<BaseEntity<GoodsSpecDetailBean>> getGoodsSpecDetail(@Body GoodSpecRequestBean requestBean);

    //获取商品规格
    @POST("shopkeeper/portal/api/mall/goodsspec/getgoodsspec")
    Observable<BaseEntity<GoodsSpeSelectBean>> getSelectSpecID(@Body SelectSpecRequestBean requestBean);

    //立即购买
    @POST("shopkeeper/portal/api/mall/order/nowpay")
    Observable<BaseEntity<DetailNowPayBean>> detailNowPay(@Body DetailFillOrderRequestBean detailFillOrderRequestBean);

    //支付接口
    @POST("shopkeeper/portal/api/wechatpay/apppay")
    Observable<BaseEntity<CreateOrderResultBean>> payOrder(@Body PayRequestBean payRequestBean);

    //加入购物车
    @POST("shopkeeper/portal/api/mall/cart/createmallcart")
    Observable<BaseEntity> addToCart(@Body AddToCartRequestBean addToCartRequestBean);

    //查询购物车
    @POST("shopkeeper/portal/api/mall/cart/findmallcart")
    Observable<BaseEntity<CartListResultBean>> getCartList();

    //获取店铺信息
    @POST("shopkeeper/portal/api/mall/shopinfo/info")
    Observable<BaseEntity<ShopInfoBean>> getShopInfo();

    //购物车的删除
    @POST("shopkeeper/portal/api/mall/cart/deletemallcart")
    Observable<BaseEntity> deleteCart(@Body DelectCartRequestBean addToCartRequestBean);

    //购物车编辑数量
    @POST("shopkeeper/portal/api/mall/cart/updatecartquantity")
    Observable<BaseEntity> editQutity(@Body EditCartRequestBean editCartRequestBean);

    //前置页是否自发货
    @POST("shopkeeper/portal/api/mall/cart/updateSelect")
    Observable<BaseEntity> updateSelectType(@Body UpdateSelectTypeRequestBean updateSelectTypeRequestBean);

    //商品详情
    @POST("shopkeeper/portal/api/mall/goods/detail")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetail(@Body Map map);

    //查询导航分类信息
    @POST("shopkeeper/portal/api/websit/homenav/home-nav")
    Observable<BaseEntity<List<NavListBean>>> getNavList();

    //查询导航下的分类
    @POST("shopkeeper/portal/api/mall/goodsspec/findgoods-bynavid")
    Observable<NavCategoryListBean> getNavCategoryList(@Body NavCategoryRequestBean requestBean);

    //查询导航下商品
    @POST("shopkeeper/portal/api/mall/goodsspec/findgoods-bynavid-v1")
    Observable<NavCategoryListBean> getLowerCategoryList(@Body NavCategoryRequestBean requestBean);

    // 获取热门商品
    @POST("shopkeeper/portal/api/mall/goodsspec/center-good-list")
    Observable<BaseEntity<List<PopularGoodsListBean>>> getPopularGoodsList();

    //获取新品列表
    @POST("shopkeeper/portal/api/mall/goodsspec/new-good-list")
    Observable<NewGoodsListBean> getNewGoodsList(@Body NewGoodsRequestBean requestBean);

    /**
     * Takes no body and returns the wrapped list of LowerCategoryListBean from the recommend-list
     * path; it shares no types with the other category calls.
     */
    @POST("shopkeeper/portal/api/mall/goodsspec/recommend-list")
    Observable<BaseEntity<List<LowerCategoryListBean>>> getLowerCategroyNames();

    /**
     * The response is parsed straight into SearchListBean, not through BaseEntity, so callers
     * cannot handle it with code written for the BaseEntity wrapper.
     */
    @POST("shopkeeper/portal/api/mall/goodsspec/findListByFirst")
    Observable<SearchListBean> getSearchGoodsList(@Body NavGoodsListRequestBean requestBean);

    /**
     * Uses the same MyOrderBean list type as merchatOrder, so one list renderer can serve both;
     * only the path and the Map contents differ.
     */
    @POST("shopkeeper/portal/api/mall/order/queryOrder")
    Observable<BaseEntity<List<MyOrderBean>>> myOrderList(@Body Map map);

    /**
     * Shares MyOrderDetailBean with merchantOrderDetail, so any field added to the bean must suit
     * both the mall/order and mall/userorder responses.
     */
    @POST("shopkeeper/portal/api/mall/order/orderdetail")
    Observable<BaseEntity<MyOrderDetailBean>> myOrderDetail(@Body Map map);

    /**
     * The payload is typed as Object, so the caller can only act on the BaseEntity status; any
     * data the server returns is left untyped.
     */
    @POST("shopkeeper/portal/api/mall/order/cancel")
    Observable<BaseEntity<Object>> cancleOrder(@Body Map map);

    /**
     * Like cancleOrder, takes an order Map and yields an untyped payload, so success is judged
     * from the wrapper alone.
     */
    @POST("shopkeeper/portal/api/mall/order/receipt")
    Observable<BaseEntity<Object>> confirmReceipt(@Body Map map);

    //物流查询
    @POST("shopkeeper/portal/api/mall/orderlogistics/info")
    Observable<BaseEntity<LogisticsBean>> logisticsSearch(@Body Map map);

    //获取轮播banner
    @POST("shopkeeper/portal/api/mall/advert/bannerList")
    Observable<BaseEntity<List<NewBannerBean>>> getNewBanner();

    //获取大牌专区数据列表
    @POST("shopkeeper/portal/api/mall/goods/brand/list")
    Observable<BaseEntity<List<BrandZoneBean>>> getBrandZoneList();

    /**
     * Reuses NewGoodsRequestBean and the unwrapped NewGoodsListBean from getNewGoodsList, so
     * paging or field changes to either bean affect both brand and new-goods lists.
     */
    @POST("shopkeeper/portal/api/mall/goods/brand/goods/list")
    Observable<NewGoodsListBean> getBrandInforList(@Body NewGoodsRequestBean requestBean);

    /**
     * Takes no body and returns the list of BankBean, a different type from the BankCardBean
     * entries returned by myBankCardList.
     */
    @POST("shopkeeper/portal/api/financebanks/bankList")
    Observable<BaseEntity<List<BankBean>>> bankList();

    //获取订单支付方式
    @POST("shopkeeper/portal/api/mall/payment/paymentInfo")
    Observable<BaseEntity<List<PayListBean>>> payList();

    //立即支付
    @POST("shopkeeper/portal/api/mall/order/paynow")
    Observable<BaseEntity<CreateOrderResultBean>> payNOw(@Body Map map);

    //获取账号头像和昵称信息
    @POST("shopkeeper/portal/api/my/studentmember/findMyInfo")
    Observable<BaseEntity<MineBean>> mineIndex();

    //获得商家列表
    @POST("shopkeeper/portal/api/mall/shopinfo/childList")
    Observable<BaseEntity<OwnerBean>> ownerList(@Body Map map);

    //获取商家详情
    @POST("shopkeeper/portal/api/mall/shopinfo/storedetail")
    Observable<BaseEntity<OwnerDetailBean>> ownerDetail(@Body Map map);

    //会员列表
    @POST("shopkeeper/portal/api/mall/shopuser/userList")
    Observable<BaseEntity<MemberBean>> memberList(@Body Map map);

    // 会员详情
    @POST("shopkeeper/portal/api/mall/shopuser/userDetail")
    Observable<BaseEntity<MemberDetailBean>> memberDetail(@Body Map map);

    //添加银行卡
    @POST("shopkeeper/portal/api/financebanks/addbank")
    Observable<BaseEntity<Object>> addCard(@Body Map map);

    /**
     * Sends the same GoodsManagerRequest and expects the same GoodsManagerBean list as
     * goodsManagerList; only the addlist path tells the server which list to return.
     */
    @POST("shopkeeper/portal/api/mall/shopgoods/addlist")
    Observable<BaseEntity<List<GoodsManagerBean>>> addGoodsList(@Body GoodsManagerRequest requestBean);

    /**
     * Posts a free-form Map to the path exactly as given and expects the same BankCardBean list
     * type that myBankCardList returns.
     */
    @POST("aa")
    Observable<BaseEntity<List<BankCardBean>>> bankcardSelectList(@Body Map map);

    /**
     * Returns BillListBean entries, the same type as walleteDetailList, so both account detail
     * paths must send matching fields.
     */
    @POST("shopkeeper/portal/api/system/student/withdrawAccountDetail")
    Observable<BaseEntity<List<BillListBean>>> billList(@Body Map map);

    /**
     * Leading slash means this path resolves against the host root; it shares OpenVipInfo with
     * getBojVipInfor and openVipInfo, whose relative path differs in form.
     */
    @POST("/shopkeeper/portal/api/mall/shopinfo/platinum/openWhiteGold")
    Observable<BaseEntity<OpenVipInfo>> getBaijVipInfor();

    /**
     * Same response type as getBaijVipInfor; the two differ only in the openPlatinum versus
     * openWhiteGold path.
     */
    @POST("/shopkeeper/portal/api/mall/shopinfo/platinum/openPlatinum")
    Observable<BaseEntity<OpenVipInfo>> getBojVipInfor();

    /**
     * Takes no body and returns an AliyunTssResponse payload for the oss user photo path.
     */
    @POST("/shopkeeper/portal/api/oss/user/photo")
    Observable<BaseEntity<AliyunTssResponse>> getFaceOssToken();

    /**
     * getHlMatric, getJlMatric and getYlMatric all send MatrixRequestBean and parse an unwrapped
     * RecommandBean; only the path differs, so one request builder and one response handler can
     * serve all three.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findRefluxMatrixRecommend")
    Observable<RecommandBean> getHlMatric(@Body MatrixRequestBean requestBean);

    /**
     * Returns a single NewBannerBean rather than the list returned by getNewBanner, so a caller
     * cannot reuse a list adapter here directly.
     */
    @POST("/shopkeeper/portal/api/mall/advert/findIndustryCase")
    Observable<BaseEntity<NewBannerBean>> getIndustryBanner();

    /**
     * Returns the same CaseRecommandBean list as getMarketingPlanList; the Map body carries the
     * filter fields, which are not checked at compile time.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findIndustryCaseRecommend")
    Observable<BaseEntity<List<CaseRecommandBean>>> getIndustryList(@Body Map map);

    /**
     * Takes no body and returns MatrixTabBean tabs, the same type as getMarketingTab, so one tab
     * builder can handle both.
     */
    @POST("/shopkeeper/portal/api/mall/sysDict/findIndustryCaseSubclass")
    Observable<BaseEntity<List<MatrixTabBean>>> getIndustryTab();

    /**
     * Same request and unwrapped response types as getHlMatric, hitting the
     * findArticleAdvertRecommend path.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findArticleAdvertRecommend")
    Observable<RecommandBean> getJlMatric(@Body MatrixRequestBean requestBean);

    /**
     * Returns a single NewBannerBean from the popUpAdvert path.
     */
    @POST("/shopkeeper/portal/api/mall/advert/popUpAdvert")
    Observable<BaseEntity<NewBannerBean>> getMainAd();

    /**
     * The only call taking MarketingRequestBean; the response is wrapped and carries a
     * MarketingInforResultBean.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findRecommendById")
    Observable<BaseEntity<MarketingInforResultBean>> getMarketingInfor(@Body MarketingRequestBean requestBean);

    /**
     * Pairs with getMarketingTab the way getIndustryList pairs with getIndustryTab, sharing
     * CaseRecommandBean as the element type.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findMarketPlanRecommend")
    Observable<BaseEntity<List<CaseRecommandBean>>> getMarketingPlanList(@Body Map map);

    @POST("/shopkeeper/portal/api/mall/sysDict/findMarketPlanSubclass")
    Observable<BaseEntity<List<MatrixTabBean>>> getMarketingTab();

    /**
     * Returns a list of NewBannerBean, while getMarktingPlanBanner below returns a single one.
     */
    @POST("/shopkeeper/portal/api/mall/advert/findMarketTools")
    Observable<BaseEntity<List<NewBannerBean>>> getMarktingBanner();

    @POST("/shopkeeper/portal/api/mall/advert/findMarketPlan")
    Observable<BaseEntity<NewBannerBean>> getMarktingPlanBanner();

    /**
     * Third of the matrix calls, sharing MatrixRequestBean and RecommandBean with getHlMatric and
     * getJlMatric.
     */
    @POST("/shopkeeper/portal/api/mall/mallRecommendList/findDrainageMatrixRecommend")
    Observable<RecommandBean> getYlMatric(@Body MatrixRequestBean requestBean);

    /**
     * goodsAdd, goodsManagerEdit and goodsManagerOperate all send GoodsManagerOperateRequest and
     * return a raw BaseEntity, so the path alone selects the action.
     */
    @POST("shopkeeper/portal/api/mall/shopgoods/confirmAdd")
    Observable<BaseEntity> goodsAdd(@Body GoodsManagerOperateRequest requestBean);

    /**
     * Returns one GoodsManagerBean, the same type as the list entries, so the detail screen can
     * reuse list item fields.
     */
    @POST("shopkeeper/portal/api/mall/shopgoods/info")
    Observable<BaseEntity<GoodsManagerBean>> goodsManagerDetail(@Body GoodsManagerDetailRequest requestBean);

    @POST("shopkeeper/portal/api/mall/shopgoods/edit")
    Observable<BaseEntity> goodsManagerEdit(@Body GoodsManagerOperateRequest requestBean);

    /**
     * Returns the wrapped GoodsManagerBean list for the shopgoods list path.
     */
    @POST("shopkeeper/portal/api/mall/shopgoods/list")
    Observable<BaseEntity<List<GoodsManagerBean>>> goodsManagerList(@Body GoodsManagerRequest requestBean);

    @POST("shopkeeper/portal/api/mall/shopgoods/update")
    Observable<BaseEntity> goodsManagerOperate(@Body GoodsManagerOperateRequest requestBean);

    /**
     * Takes no body and returns the list of HelpCenterBean entries.
     */
    @POST("shopkeeper/portal/api/websit/contractdescription/info")
    Observable<BaseEntity<List<HelpCenterBean>>> helpCenter();

    /**
     * The payload is a plain String rather than a bean, so the caller receives the detail content
     * as text.
     */
    @POST("shopkeeper/portal/api/websit/contractdescription/detail")
    Observable<BaseEntity<String>> helpDetail(@Body Map map);

    /**
     * Returns MemberExchangeBean entries for the member named in the Map body.
     */
    @POST("shopkeeper/portal/api/mall/shopuser/exchangeDetail")
    Observable<BaseEntity<List<MemberExchangeBean>>> memberExchangeList(@Body Map map);

    @POST("shopkeeper/portal/api/mall/shopuser/accountDetail")
    Observable<BaseEntity<List<PointDetailListBean>>> memberPointDetailList(@Body Map map);

    /**
     * Takes no body, so the member point summary depends on the current session rather than any
     * argument.
     */
    @POST("shopkeeper/portal/api/mall/shopuser/integral")
    Observable<BaseEntity<MemberPointIndex>> memberPointIndex();

    @POST("shopkeeper/portal/api/mall/shopuser/accountList")
    Observable<BaseEntity<List<MemberPointListBean>>> memberPointList(@Body Map map);

    /**
     * The payload is untyped Object, so the caller learns the outcome only from the BaseEntity
     * status.
     */
    @POST("shopkeeper/portal/api/mall/shopuser/addAccount")
    Observable<BaseEntity<Object>> memberPointRecharge(@Body Map map);

    /**
     * Shares MyOrderDetailBean with myOrderDetail but posts to the userorder path.
     */
    @POST("shopkeeper/portal/api/mall/userorder/orderDetail")
    Observable<BaseEntity<MyOrderDetailBean>> merchantOrderDetail(@Body Map map);

    /**
     * Returns the same MyOrderBean list type as myOrderList from the userorder path.
     */
    @POST("shopkeeper/portal/api/mall/userorder/orderList")
    Observable<BaseEntity<List<MyOrderBean>>> merchatOrder(@Body Map map);

    /**
     * Like helpDetail, returns the detail as a String payload.
     */
    @POST("shopkeeper/portal/api/membermessage/infoDetail")
    Observable<BaseEntity<String>> messageDetail(@Body Map map);

    @POST("shopkeeper/portal/api/membermessage/infoList")
    Observable<BaseEntity<List<MessageListBean>>> messageList(@Body Map map);

    /**
     * Takes no body and returns a single MyAssetBean.
     */
    @POST("shopkeeper/portal/api/system/student/findmyaccount")
    Observable<BaseEntity<MyAssetBean>> myAssete();

    /**
     * Takes no body and returns the BankCardBean list from the mybank path.
     */
    @POST("shopkeeper/portal/api/financebanks/mybank")
    Observable<BaseEntity<List<BankCardBean>>> myBankCardList();

    /**
     * Takes no body and returns a NewOrderTagBean from the unfinished-count path.
     */
    @POST("shopkeeper/portal/api/mall/order/getunfinishedcount")
    Observable<BaseEntity<NewOrderTagBean>> newOrderTags();

    /**
     * Reuses RegisteredRequestBean from registerUser and returns a Long payload; its leading slash
     * makes it resolve against the host root.
     */
    @POST("/shopkeeper/portal/system/student/create/child")
    Observable<BaseEntity<Long>> openSecondVip(@Body RegisteredRequestBean requestBean);

    /**
     * Relative-path counterpart to the two VIP info calls above, returning the same OpenVipInfo.
     */
    @POST("shopkeeper/portal/api/mall/shopinfo/platinum")
    Observable<BaseEntity<OpenVipInfo>> openVipInfo();

    /**
     * Returns the OpenRecordBean list from the recharge order detail path.
     */
    @POST("shopkeeper/portal/api/mall/rechargeorder/detail")
    Observable<BaseEntity<List<OpenRecordBean>>> openVipRecord(@Body Map map);

    /**
     * Returns the ProfitRecordBean list from the earnings record path.
     */
    @POST("shopkeeper/portal/api/system/student/earningsRecord")
    Observable<BaseEntity<List<ProfitRecordBean>>> profitRecord(@Body Map map);

    /**
     * The payload is untyped Object, so only the status tells the caller whether the update took
     * effect.
     */
    @POST("shopkeeper/portal/api/mall/shopinfo/updateapprovestatus")
    Observable<BaseEntity<Object>> updateOwnerState(@Body Map map);

    /**
     * The only call using UpdateShopInfoRequestBean; it returns a raw BaseEntity.
     */
    @POST("shopkeeper/portal/api/mall/shopinfo/update")
    Observable<BaseEntity> updateShopInfo(@Body UpdateShopInfoRequestBean requestBean);

    /**
     * Returns BillListBean entries like billList, but from the reserveAccountDetail path.
     */
    @POST("shopkeeper/portal/api/system/student/reserveAccountDetail")
    Observable<BaseEntity<List<BillListBean>>> walleteDetailList(@Body Map map);

    //提现
    @POST("shopkeeper/portal/api/financebanks/withdraw")
    Observable<BaseEntity<Object>> withdraw(@Body Map map);

}
