/*
 * Chooses a payment channel by type code. On first use of a type it creates one WxPay or one
 * Alipay, attaches the listener given at construction, and reuses that instance for pay, recharge
 * and openVip. A type code other than the two constants does nothing.
 */
package cn.fenvelio.app.commonbusiness.base.pay;

import android.app.Activity;

import cn.fenvelio.app.commonbusiness.base.pay.ali.Alipay;
import cn.fenvelio.app.commonbusiness.base.pay.wx.WxPay;

/**
 * 支付
 */
public class PayUtil {

    /**
     * Values accepted as payType by the methods below.
     */
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;

    /**
     * Each stays null until a request of its type is made, then lives as long as this PayUtil.
     */
    private WxPay mWxPay;
    private Alipay mAlipay;

    private PayResultListener mListener;
    private Activity mContext;

    public PayUtil(Activity context, PayResultListener listener) {
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * 支付
     *
     * @param obj     待支付数据
     * @param payType 支付类型
     */
    public void pay(Object obj, int payType) {
        // For example, the first pay(obj, 1) creates a WxPay with the listener and later calls
        // reuse it. pay(obj, 3) matches no case and returns without calling anything.
        switch (payType) {
            case PAY_TYPE_WX:
                if (mWxPay == null) {
                    mWxPay = new WxPay(mContext);
                    mWxPay.setOnPayResultListener(mListener);
                }
                mWxPay.pay(obj);
                break;
            case PAY_TYPE_ALI:
                if (mAlipay == null) {
                    mAlipay = new Alipay(mContext);
                    mAlipay.setOnPayResultListener(mListener);
                }
                mAlipay.pay(obj);
                break;
        }
    }

    /**
     * 充值
     *
     * @param price     充值金额
     * @param payType   支付类型
     * @param paymentId 支付ID
     */
    public void recharge(String price, int payType, String paymentId) {
        // Shares its lazily created instance with pay and openVip, so the channel is built at most
        // once whichever method is called first.
        switch (payType) {
            case PAY_TYPE_WX:
                if (mWxPay == null) {
                    mWxPay = new WxPay(mContext);
                    mWxPay.setOnPayResultListener(mListener);
                }
                mWxPay.recharge(price, paymentId);
                break;
            case PAY_TYPE_ALI:
                if (mAlipay == null) {
                    mAlipay = new Alipay(mContext);
                    mAlipay.setOnPayResultListener(mListener);
                }
                mAlipay.recharge(price, paymentId);
                break;
        }
    }

    /**
     * 开通ＶＩＰ
     *
     * @param payType 支付类型
     * @param userId  用户ID
     */
    public void openVip(int payType, String packId, int day, long userId) {
        // Passes packId, day and userId unchanged to the chosen channel; an unknown payType is
        // ignored, as in pay.
        switch (payType) {
            case PAY_TYPE_WX:
                if (mWxPay == null) {
                    mWxPay = new WxPay(mContext);
                    mWxPay.setOnPayResultListener(mListener);
                }
                mWxPay.openVip(packId, day, userId);
                break;
            case PAY_TYPE_ALI:
                if (mAlipay == null) {
                    mAlipay = new Alipay(mContext);
                    mAlipay.setOnPayResultListener(mListener);
                }
                mAlipay.openVip(packId, day, userId);
                break;
        }
    }
}
