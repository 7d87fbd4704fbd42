package cn.fenvelio.app.commonbusiness.network.http;

import cn.fenvelio.app.commonbusiness.data.bean.CreateShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.DeleteShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.GetCityReqeust;
import cn.fenvelio.app.commonbusiness.data.bean.MessageType;
import cn.fenvelio.app.commonbusiness.data.bean.SearchShippingAddressRequest;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.commonbusiness.data.bean.pay.PayRequest;
import cn.fenvelio.app.commonbusiness.data.bean.pay.wx.WxPayResultBean;
import cn.fenvelio.app.commonbusiness.data.bean.remote.ChoicenessRob;
import cn.fenvelio.app.commonbusiness.data.bean.remote.City;
import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;
import cn.fenvelio.app.commonbusiness.data.bean.user.TokenLoginRequest;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 *Retrofit 接口注解配置文件
 *
 */
public interface  APIFunction {
    /**
     * 获得积分与人民币转换比例
     *
     * 通用接口
     * @return
     */
    @POST("shopkeeper/portal/system/student/exchange")
    Observable<BaseEntity<CreditsCashRatio>>getCreditsCashRatio();




    /**
     * 原生配置版：
     * 获取用户后台信息（个人积分 与 token）
     *
     * 公用接口
     */
    @POST ("shopkeeper/portal/system/student/token_login")
    Call<String> tokenLogin(@Body TokenLoginRequest request);




    /**
     * 获取消息类型列表信息项
     * 返回参数:
     * 参数	~	类型	~	说明
     * id		int	消息类型ID
     * name	string	消息类型
     * 通用接口
     * @return
     */
    @POST("shopkeeper/portal/api/membermessage/info")
    Observable<BaseEntity<List<MessageType>>> myMessage();




    /**
     * 把 某一类消息 设置为已读
     *
     * 设置已读
     *
     * @param body { messageType:int }
     * @return
     */
    @POST("shopkeeper/portal/api/membermessage/read-info")
    Observable<BaseEntity<Object>> setMsgRead(@Body Map body);




    /**
     * 获取省份信息
     *
     * 无参数
     * @return
     */
    @POST("shopkeeper/portal/api/my/region/findprov")
    Observable<BaseEntity<List<City>>> getProvince();




    /**
     * 获取城市信息
     *
     * 参数:
     * parentId	省级id
     * @param body
     * @return
     */
    @POST("shopkeeper/portal/api/my/region/findcity")
    Observable<BaseEntity<List<City>>> getCity (@Body GetCityReqeust body);




    /**
     * 获取收货地址列表
     *
     * 返回参数:
     * 参数	~	类型	~	说明
     * id		int	收货地址id
     * consigneeName	string	收货名
     * mobile	int	手机号
     * locationAddr	string	地址
     * houseNumber	string	详细地址
     * isDefault	int	0不是默认1是
     * @return
     */
    @POST("shopkeeper/portal/api/mall/malladdress/findmalladdresss")
    Observable<BaseEntity<List<ShippingAddress>>> getShippingAddress();




    /**
     * consigneeName	string	收货人
     * locationAddr	string	地区地址
     * isDefault	string	1--默认   or   2--非默认
     * houseNumber	string	详细地址
     * mobile	int	手机号码
     * create_time	int	生成时间
     *
     * 添加收获地址
     * @return
     */
    @POST("shopkeeper/portal/api/mall/malladdress/createmalladdress")
    Observable<BaseEntity> createShippingAddress(@Body CreateShippingAddressRequest request);




    /**
     * 参数:
     * 参数	~	类型	~	说明
     * id		Long	需要更新的id
     * consigneeName	string	收货人
     * locationAddr	string	地区地址
     * isDefault	int	1--默认  or   2--非默认
     * houseNumber	string	详细地址
     * mobile	string	手机号
     * create_time	int	生成时间
     *
     * 更新收获地址
     * @return
     */
    @POST("shopkeeper/portal/api/mall/malladdress/updatemalladdress")
    Observable<BaseEntity<ShippingAddress>> updateShippingAddress(@Body CreateShippingAddressRequest request);




    /**
     * 参数:
     *
     * 参数	~	类型	~	说明
     * id	Long	地址id
     *
     * 删除收获地址
     * @return
     */
    @POST("shopkeeper/portal/api/mall/malladdress/deletemalladdresss")
    Observable<BaseEntity> deleteShippingAddress(@Body DeleteShippingAddressRequest request);




    /**
     * 参数:
     *
     * 参数	~	类型	~	说明
     * id	Long	地址id
     *
     * 根据id查询收货地址
     * @return
     */
    @POST("shopkeeper/portal/api/mall/malladdress/findOneById")
    Observable<BaseEntity<ShippingAddress>> searchShippingAddress(@Body SearchShippingAddressRequest request);




    /**
     * 获取精选抢购列表
     *
     * @return
     */
    @POST("shopkeeper/portal/api/priority/index/selectPrioritylist")
    Observable<BaseEntity<List<ChoicenessRob>>> choicenessRob();




    /**
     * 支付宝支付订单
     *
     * 参数：
     *
     * "payOrderSn":"支付单号", "mallOrders":[{
     *
     * "orderSn":"交易流水号", "orderType":"交易订单类型，可为空值" }], "paymentId":"支付类型" }
     *
     * 返回参数：
     *
     * "returnMsg": "交易处理成功", "returnCode": 0, "signInfo": "待签名信息" }
     *
     * 商品模块
     * @param json
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alipay/apppay")
    Observable<BaseEntity<String>> aliPayOrder (@Body Object json);




    /**
     * "mallOrders":[{
     *             "orderSn":"交易流水号",
     *             "orderType":"交易订单类型，可为空值"
     *         }],
     *         "paymentId":"支付类型"
     *
     * 返回参数：
     *
     * "returnMsg": "交易处理成功", "returnCode": 0 }
     *
     * 通用接口：无需修改
     * @param json
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alirecharge/orderquery")
    Observable<BaseEntity<Object>> alipayVerify (@Body PayRequest json);

    /**
     * 微信支付订单
     *
     *  "payOrderSn":"支付单号",
     *         "mallOrders":[{
     *             "orderSn":"交易流水号",
     *             "orderType":"交易订单类型，可为空值"
     *         }],
     *         "paymentId":"支付类型"
     *
     * @return
     */
    @POST("shopkeeper/portal/api/wechatpay/apppay")
    Observable<BaseEntity<WxPayResultBean>> wxPayOrder (@Body Object json);




    /**
     * 返回参数：同微信返回结构
     *
     * app端每次支付完成后验证返回（商品支付）
     *
     * 微信查询订单交易状态：通用接口
     *
     *
     * @return
     */
    @POST("shopkeeper/portal/api/wechatpay/orderquery")
    Observable<BaseEntity<Object>> wxPayVerify (@Body PayRequest bean);




    /**
     * ======================支付宝充值======================
     * 支付宝充值
     *
     * 充值请求 充值金额 也在此bean内
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alirecharge/apppay")
    Observable<BaseEntity<String>> aliPayRecharge (@Body PayRequest bean);




    /**
     * app端每次支付完成后验证返回 充值请求
     * @param bean
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alipay/rechargequery")
    Observable<BaseEntity<Object>> alipayRechargeVerify (@Body PayRequest bean);


    /**
     * ======================微信充值============
     * 微信充值
     *
     * @return
     */
    @POST("shopkeeper/portal/api/mall/wechatrecharge/apppay")
    Observable<BaseEntity<WxPayResultBean>> wxRecharge(@Body PayRequest bean);




    /**
     * app端每次支付完成后验证返回（充值）
     *
     * 微信查询订单交易状态：通用接口
     *
     *
     * @return
     */
    @POST("shopkeeper/portal/api/mall/wechatrecharge/orderquery")
    Observable<BaseEntity<Object>> wxPayRechargeVerify (@Body PayRequest bean);


    // =========== 开通 白金 ==================================================================


    /**
     * 开通白金
     *
     * 支付宝支付
     *
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alipayOpenplatinum/apppay")
    Observable<BaseEntity<String>> aliOpenVip (@Body Object json);

    /**
     * 开通白金 支付宝订单状态查询
     *
     * @param bean
     * @return
     */
    @POST("shopkeeper/portal/api/mall/alipayOpenplatinum/orderquery")
    Observable<BaseEntity<Object>> alipayOpenVipVerify (@Body PayRequest bean);

    /**
     * 开通白金
     *
     * 微信支付
     *
     * @return
     */
    @POST("shopkeeper/portal/api/mall/wechatpayOpenplatinum/apppay")
    Observable<BaseEntity<WxPayResultBean>> wxOpenVip (@Body Object json);

    /**
     * "mallOrders":[{
     *             "orderSn":"交易流水号",
     *             "orderType":"交易订单类型，可为空值"
     *         }],
     *         "paymentId":"支付类型"
     *
     * 返回参数：
     *
     * "returnMsg": "交易处理成功", "returnCode": 0 }
     * 通用接口：无需修改
     *
     * @param json
     * @return
     */
    @POST("shopkeeper/portal/api/mall/wechatpayOpenplatinum/orderquery")
    Observable<BaseEntity<Object>> wxOpenVipVerify (@Body PayRequest json);




    /**
     * 开通白金
     *
     * 支付宝支付
     *
     * @return
     */
    @POST("/shopkeeper/portal/api/mall/alipayOpenplatinum/apppay/openWhiteGold")
    Observable<BaseEntity<String>> openBaijZfb (@Body Object json);

    /**
     * 开通白金
     *
     * 微信支付
     *
     * @return
     */
    @POST("/shopkeeper/portal/api/mall/wechatpayOpenplatinum/apppay/openWhiteGold")
    Observable<BaseEntity<WxPayResultBean>> openBaijWx (@Body Object json);




    /**
     * 单张图片上传接口
     *
     * @param file
     * @return
     */

    @Multipart
    @POST("服务器地址")
    Observable<Object> imageUpload(
            @Part MultipartBody.Part file);

    /**
     * 多张图片上传接口
     *
     * @param parts
     * @return
     */
    @Multipart
    @POST("服务器地址")
    Observable<Object> imagesUpload(@Part
                                    List<MultipartBody.Part> parts);




}
