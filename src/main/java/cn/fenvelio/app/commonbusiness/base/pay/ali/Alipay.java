/*
 * Starts an Alipay payment for an order, a recharge or a VIP opening, and reports the outcome to
 * mPayResultListener. Each entry point shows progress, asks the server for an order string, and
 * passes it to startPay. startPay runs the blocking SDK call on a new thread and posts the result
 * map to mHandler, which turns the result status into a listener callback. pay and recharge set
 * the isRecharge flag, and verify reads that flag together with isOpen to choose which server
 * check to call.
 */
package cn.fenvelio.app.commonbusiness.base.pay.ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.fenvelio.app.commonbusiness.base.pay.BasePay;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.data.bean.pay.PayRequest;
import cn.fenvelio.app.commonbusiness.data.bean.pay.ali.AliPayResult;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 支付宝支付
 */
public class Alipay extends BasePay {
    /**
     * Value of Message.what that marks a result posted by startPay; mHandler ignores any other
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Hosts the PayTask and is also the Context that getContext returns for toasts.
     */
    private Activity activity;
    /**
     * recharge sets isRecharge to true and pay sets it to false, while openVip leaves it as it is;
     * verify reads both flags.
     */
    private boolean isRecharge,isOpen;
    
    
    /**
     * The no-argument Handler attaches to the Looper of the thread that builds this object, so SDK
     * results are handled on that thread; the annotation silences lint's check for non-static
     * Handler classes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Progress is dismissed before the status is checked, so every result, including one
            // with an unknown status, clears it.
            dismissPrgress();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned in startPay, which makes this
                    // unchecked cast match what was sent.
                    @SuppressWarnings("unchecked")
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mPayResultListener.onSuccess("1");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtil.showShort(getContext(), "支付确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" is reported as a cancel, with no toast.
                        mPayResultListener.onCancle();
                    } else {
                        // 其他值判断为支付失败
                        ToastUtil.showShort(getContext(), "支付失败");
                        // Any status not matched above, including a null one, shows a toast and
                        // then calls onFailed; the "8000" branch above only shows a toast and
                        // calls no listener method.
                        mPayResultListener.onFailed();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The Activity must stay valid until the SDK call returns, because PayTask and the toasts both
     * use it.
     */
    public Alipay(Activity activity) {
        this.activity = activity;
    }

    //支付
    @Override
    public void pay(Object object) {
        // Clears the flag so that a later verify uses the plain order endpoint, even if recharge
        // ran earlier.
        isRecharge = false;
        shoProgress();
        // Network work runs on the io scheduler and callbacks run on the main thread, where the
        // progress view and toasts are touched.
        RetrofitFactory.getInstance().API().aliPayOrder(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(BaseEntity<String> t) throws Exception {
                        dismissPrgress();
                        // The data string is the signed order info that payV2 expects; the handler
                        // dismisses progress again once the SDK returns.
                        startPay(t.getData());

                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        // The base class handling runs first, and then the server message is shown
                        // and the failure is reported.
                        super.onCodeError(t);
                        dismissPrgress();
                        ToastUtil.showShort(activity, t.getMsg());
                        mPayResultListener.onFailed();
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        dismissPrgress();
                        e.printStackTrace();
                        mPayResultListener.onFailed();
                    }
                });
    }

    //充值
    @Override
    public void recharge(String money, String paymentId) {
        // The request carries the amount, a fixed recharge type of 2, and the payment id.
        isRecharge = true;
        shoProgress();
        RetrofitFactory.getInstance().API().aliPayRecharge(new PayRequest()
                .setPrice(money).setRechargeType(2).setPaymentId(paymentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(BaseEntity<String> orderInfo) throws Exception {
                        dismissPrgress();
                        startPay(orderInfo.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<String> t) throws Exception {
                        super.onCodeError(t);
                        dismissPrgress();
                        mPayResultListener.onFailed();
                        ToastUtil.showShort(getContext(), t.getMsg());
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        dismissPrgress();
                        mPayResultListener.onFailed();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * @param type 为 2 时走 openBaijZfb 接口，否则走 aliOpenVip 接口
     */
    public void openVip(String paymentId, int type,long userId) {
        shoProgress();
        // Both branches send the same PayRequest fields and handle the callbacks the same way;
        // only the endpoint differs.
        if (type == 2) {
            RetrofitFactory.getInstance().API()
                    .openBaijZfb(new PayRequest().setPaymentId(paymentId).setMemid(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(BaseEntity<String> orderInfo) throws Exception {
                            dismissPrgress();
                            startPay(orderInfo.getData());
                        }

                        @Override
                        protected void onCodeError(BaseEntity<String> t) throws Exception {
                            super.onCodeError(t);
                            dismissPrgress();
                            mPayResultListener.onFailed();
                            ToastUtil.showShort(getContext(), t.getMsg());
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            dismissPrgress();
                            mPayResultListener.onFailed();
                            e.printStackTrace();
                        }
                    });
        } else {
            RetrofitFactory.getInstance().API().aliOpenVip(new PayRequest()
                    .setPaymentId(paymentId).setMemid(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(BaseEntity<String> orderInfo) throws Exception {
                            dismissPrgress();
                            startPay(orderInfo.getData());
                        }

                        @Override
                        protected void onCodeError(BaseEntity<String> t) throws Exception {
                            super.onCodeError(t);
                            dismissPrgress();
                            mPayResultListener.onFailed();
                            ToastUtil.showShort(getContext(), t.getMsg());
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            dismissPrgress();
                            mPayResultListener.onFailed();
                            e.printStackTrace();
                        }
                    });
        }
    }


    /**
     * Takes the order string from the server and returns at once; the result arrives later in
     * mHandler.
     */
    private void startPay(final String orderINfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks this worker thread until the Alipay flow finishes and returns its
                // result map.
                Map<String, String> result = alipay.payV2(orderINfo, true);

                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the map to the Handler's thread, so listener callbacks and toasts do not
                // run on the worker thread.
                mHandler.sendMessage(msg);
            }
        };


        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment and is not kept or joined.
        payThread.start();
    }

    @Override
    protected Context getContext() {
        // Supplies the Activity to the base class and to the toasts shown in this class.
        return activity;
    }


    /**
     * Checks isRecharge first, then isOpen, then falls back to the plain order check, so the
     * recharge check wins when both flags are true. On success it shows a toast and passes
     * out_trade_no to onSuccess; server or network errors call onFailed with no toast.
     */
    private void verify(final String out_trade_no) {
        Observable<BaseEntity<Object>> baseEntityObservable;
        if (isRecharge) {
            baseEntityObservable = RetrofitFactory.getInstance().API().alipayRechargeVerify(new PayRequest().setId(out_trade_no));
        } else if (isOpen) {
            baseEntityObservable = RetrofitFactory.getInstance().API().alipayOpenVipVerify(new PayRequest().setId(out_trade_no));
        } else {
            baseEntityObservable = RetrofitFactory.getInstance().API().alipayVerify(new PayRequest().setId(out_trade_no));
        }
        baseEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t) throws Exception {
                        ToastUtil.showShort(activity, "支付成功");
                        mPayResultListener.onSuccess(out_trade_no);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) throws Exception {
                        super.onCodeError(t);
                        mPayResultListener.onFailed();
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        e.printStackTrace();
                        mPayResultListener.onFailed();
                    }
                });
    }
}
