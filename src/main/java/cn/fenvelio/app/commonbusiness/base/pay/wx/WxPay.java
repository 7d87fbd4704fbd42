/*
 * Starts a WeChat Pay payment for an order, a recharge or a VIP opening. Each entry point
 * registers this object on EventBus, shows progress and asks the server for prepay data. startPay
 * builds a PayReq from that data and sends it through IWXAPI, and the outcome comes back as a
 * BaseResp posted to EventBus and handled in handlePayResult. A success is confirmed with the
 * server using the static ORDER_ID before onSuccess is called. Each terminal path unregisters from
 * EventBus, so registration lasts for one payment attempt.
 */
package cn.fenvelio.app.commonbusiness.base.pay.wx;

import android.content.Context;
import android.util.Pair;

import cn.fenvelio.app.commonbusiness.base.pay.BasePay;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.data.bean.pay.PayRequest;
import cn.fenvelio.app.commonbusiness.data.bean.pay.wx.WxPayResultBean;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxPay extends BasePay {
    /**
     * Copied from the server's prepay data in startPay and placed into the PayReq.
     */
    private String prepared_id;
    private String nonceStr;
    private String timeStamp;
    /**
     * These are static, so they are shared by every WxPay instance; each startPay call overwrites
     * them, and the verification in handlePayResult reads ORDER_ID when the response arrives.
     */
    public static String ORDER_ID;
    public static String APP_ID;
    /**
     * These are compared with BaseResp.errCode; a code other than these three still dismisses
     * progress but gets no callback and stays registered.
     */
    private static final int SUCESS = 0;
    private static final int CANCLE = -2;
    private static final int FAILD = -1;
    //微信支付api
    private IWXAPI msgApi;
    private Context context;
    /**
     * recharge sets isRecharge to true and pay sets it to false, while openVip leaves it as it is;
     * handlePayResult reads both flags to choose the verify endpoint.
     */
    private boolean isRecharge,isOpen;


    public WxPay(Context context) {
        this.context = context;
        // The API is created without an app id because the id is only known from the server
        // response; startPay calls registerApp before it sends the request.
        msgApi = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * EventBus delivers the event on the main thread, so toasts and the progress view can be used
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(BaseResp baseResp) {

        // Responses of other types are ignored completely, without dismissing progress or
        // unregistering.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            dismissPrgress();
            switch (baseResp.errCode) {
                case CANCLE:
                    // Unregistering before the callback means a later BaseResp is not handled by
                    // this finished attempt.
                    unregisterEventBus();
                    mPayResultListener.onCancle();
                    break;
                case FAILD:
                    unregisterEventBus();
                    ToastUtil.showShort(context, "支付失败");
                    mPayResultListener.onFailed();
                    break;
                // A success is not final yet; the order is checked with the server first, and each
                // verification outcome unregisters.
                case SUCESS:
                    Observable<BaseEntity<Object>> baseEntityObservable;
                    // Checks isRecharge first, then isOpen, then uses the plain order check, so
                    // the recharge check wins when both flags are true.
                    if (isRecharge) {
                        baseEntityObservable = RetrofitFactory.getInstance().API().wxPayRechargeVerify(new PayRequest().setId(ORDER_ID));
                    } else if (isOpen) {
                        baseEntityObservable = RetrofitFactory.getInstance().API().wxOpenVipVerify(new PayRequest().setId(ORDER_ID));
                    } else {
                        baseEntityObservable = RetrofitFactory.getInstance().API().wxPayVerify(new PayRequest().setId(ORDER_ID));
                    }

                    baseEntityObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(BaseEntity<Object> t) throws Exception {
                                    unregisterEventBus();
                                    ToastUtil.showShort(context, "支付成功");
                                    // The listener receives the out_trade_no that startPay saved.
                                    mPayResultListener.onSuccess(ORDER_ID);
                                }

                                @Override
                                protected void onCodeError(BaseEntity<Object> t) throws Exception {
                                    super.onCodeError(t);
                                    unregisterEventBus();
                                    ToastUtil.showShort(context, t.getMsg());
                                    mPayResultListener.onFailed();
                                }

                                @Override
                                protected void onFailure(ApiException e) throws Exception {
                                    unregisterEventBus();
                                    e.printStackTrace();
                                    mPayResultListener.onFailed();
                                }
                            });


                    break;
            }
        }
    }

    @Override
    public void pay(Object object) {
        isRecharge = false;
        // EventBus throws if a subscriber registers twice, so repeated attempts check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Progress stays up after the server replies and is dismissed only on an error here or
        // when handlePayResult runs.
        shoProgress();
        RetrofitFactory.getInstance().API().wxPayOrder(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WxPayResultBean>() {

                    @Override
                    protected void onSuccess(BaseEntity<WxPayResultBean> t) throws Exception {
                        // Progress is not dismissed here, because the WeChat flow is still
                        // pending.
                        startPay(t.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPayResultBean> t) throws Exception {
                        super.onCodeError(t);
                        dismissPrgress();
                        // No BaseResp will arrive for a failed server call, so the subscription is
                        // removed here.
                        unregisterEventBus();
                        ToastUtil.showShort(context, t.getMsg());
                        mPayResultListener.onFailed();
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        dismissPrgress();
                        unregisterEventBus();
                        e.printStackTrace();
                        mPayResultListener.onFailed();
                    }
                });
    }

    @Override
    public void recharge(String money, String paymentId) {
        // The request sends only the price and the payment id.
        isRecharge = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        shoProgress();
        RetrofitFactory.getInstance().API().wxRecharge(new PayRequest().setPrice(money).setPaymentId(paymentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WxPayResultBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<WxPayResultBean> t) throws Exception {
                        startPay(t.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<WxPayResultBean> t) throws Exception {
                        super.onCodeError(t);
                        dismissPrgress();
                        unregisterEventBus();
                        ToastUtil.showShort(context, t.getMsg());
                        mPayResultListener.onFailed();
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        dismissPrgress();
                        unregisterEventBus();
                        e.printStackTrace();
                        mPayResultListener.onFailed();
                    }
                });
    }


    /**
     * @param type 为 2 时走 openBaijWx 接口，否则走 wxOpenVip 接口
     */
    public void openVip(String paymentId, int type,long userId) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        shoProgress();
        // type 2 uses openBaijWx and any other value uses wxOpenVip; the requests and callbacks
        // are otherwise the same.
        if (type == 2) {
            RetrofitFactory.getInstance().API()
                    .openBaijWx(new PayRequest().setPaymentId(paymentId).setMemid(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<WxPayResultBean>() {
                        @Override
                        protected void onSuccess(BaseEntity<WxPayResultBean> t) throws Exception {
                            startPay(t.getData());
                        }

                        @Override
                        protected void onCodeError(BaseEntity<WxPayResultBean> t) throws Exception {
                            super.onCodeError(t);
                            dismissPrgress();
                            unregisterEventBus();
                            ToastUtil.showShort(context, t.getMsg());
                            mPayResultListener.onFailed();
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            dismissPrgress();
                            unregisterEventBus();
                            e.printStackTrace();
                            mPayResultListener.onFailed();
                        }
                    });
        } else {
            RetrofitFactory.getInstance().API()
                    .wxOpenVip(new PayRequest().setPaymentId(paymentId).setMemid(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<WxPayResultBean>() {
                        @Override
                        protected void onSuccess(BaseEntity<WxPayResultBean> t) throws Exception {
                            startPay(t.getData());
                        }

                        @Override
                        protected void onCodeError(BaseEntity<WxPayResultBean> t) throws Exception {
                            super.onCodeError(t);
                            dismissPrgress();
                            unregisterEventBus();
                            ToastUtil.showShort(context, t.getMsg());
                            mPayResultListener.onFailed();
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            dismissPrgress();
                            unregisterEventBus();
                            e.printStackTrace();
                            mPayResultListener.onFailed();
                        }
                    });
        }
    }


    /**
     * 调起支付界面
     *
     * @param data 支付订单 WxPayResultBean
     */
    private void startPay(WxPayResultBean data) {
        // Keeps the prepay fields and stores the order number and app id statically for the later
        // verification.
        prepared_id = data.prepayid;
        nonceStr = data.noncestr;
        timeStamp = data.timestamp;
        ORDER_ID = data.out_trade_no;
        APP_ID = data.appid;
        // The app id must be registered with the API before sendReq.
        msgApi.registerApp(APP_ID);


        PayReq payRequest = new PayReq();
        payRequest.appId = data.appid;
        payRequest.partnerId = data.partnerid;
        payRequest.prepayId = prepared_id;
        // packageValue is the fixed string "Sign=WXPay" and is also part of the signed parameters
        // below.
        payRequest.packageValue = "Sign=WXPay";
        payRequest.nonceStr = nonceStr;
        payRequest.timeStamp = timeStamp;
        // The request carries the signature computed by the server.
        payRequest.sign = data.sign;


        // The pairs are listed in alphabetical key order, and genAppSign joins them in that order;
        // the local result is only printed next to the server's sign and is not placed in
        // payRequest.
        List<Pair<String, String>> signParams = new LinkedList<>();
        signParams.add(new Pair<>("appid", payRequest.appId));
        signParams.add(new Pair<>("noncestr", payRequest.nonceStr));
        signParams.add(new Pair<>("package", payRequest.packageValue));
        signParams.add(new Pair<>("partnerid", payRequest.partnerId));
        signParams.add(new Pair<>("prepayid", payRequest.prepayId));
        signParams.add(new Pair<>("timestamp", payRequest.timeStamp));
        // data.appid is passed in as the apiKey argument.
        String appSign = genAppSign(signParams, data.appid);
        System.out.println("appsigng:" + appSign + "  sign:" + data.sign);

        // Sends the request to the WeChat app; the result arrives later as a BaseResp handled in
        // handlePayResult.
        msgApi.sendReq(payRequest);
    }

    /**
     * Joins each pair as key=value& in list order, then appends "key=" and apiKey, takes the MD5
     * digest and returns it in upper case. For example, the pairs (appid,a) and (noncestr,n) with
     * apiKey k produce the input "appid=a&noncestr=n&key=k".
     */
    private String genAppSign(List<Pair<String, String>> params, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).first);
            sb.append('=');
            sb.append(params.get(i).second);
            sb.append('&');
        }
        sb.append("key=");
        sb.append(apiKey);
        System.out.println("--" + sb.toString());
        // getBytes uses the platform default charset, so non-ASCII values hash according to that
        // encoding.
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }


    @Override
    protected Context getContext() {
        // Returns the Context passed to the constructor, which the base class and the toasts use.
        return context;
    }

}
