/*
 * Callbacks through which a payment reports success with a body, failure or cancellation.
 */
package cn.fenvelio.app.commonbusiness.base.pay;

/**
 * 支付结果监听
 */
public interface PayResultListener {

    void onSuccess(String body);

    void onFailed();

    void onCancle();
}
