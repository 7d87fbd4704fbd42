/*
 * Base for payment channels. Subclasses implement pay, recharge and getContext, and report
 * outcomes through the listener stored here. Helpers show and cancel a progress dialog on the
 * subclass's context, and register or unregister this object on the default EventBus.
 */
package cn.fenvelio.app.commonbusiness.base.pay;

import android.content.Context;

import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付基类
 */
public abstract class BasePay {

    /**
     * Null until setOnPayResultListener is called; subclasses read it to report results.
     */
    public PayResultListener mPayResultListener;


    /**
     * 支付处理
     *
     * @param obj 待支付数据
     */
    public abstract void pay(Object obj);

    /**
     * 充值
     *
     * @param price
     * @param paymentId
     */
    public abstract void recharge(final String price, final String paymentId);

    /**
     * 支付结果监听
     *
     * @param listener
     */
    public void setOnPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    /**
     * 显示等待框
     */
    public void shoProgress() {
        ProgressDialog.show(getContext(), false, "支付处理中");
    }

    /**
     * 取消等待框
     */
    public void dismissPrgress() {
        ProgressDialog.cancel();
    }


    /**
     * 获取上下文
     *
     * @return
     */
    protected abstract Context getContext();

    /**
     * 注册 EventBus
     */
    public void registEventBus() {
        // Registers this object on the default bus, so it needs @Subscribe methods to register.
        // Pair it with unregisterEventBus to stop delivery.
        EventBus.getDefault().register(this);
    }

    /**
     * 解除注册 EventBus
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

}
