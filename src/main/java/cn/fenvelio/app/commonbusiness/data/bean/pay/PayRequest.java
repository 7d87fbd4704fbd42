/*
 * A fluent request body for the payment, recharge and order-query calls: each setter stores one
 * field and returns this, so calls chain. All fields are boxed or references, so any field that is
 * never set stays null.
 */
package cn.fenvelio.app.commonbusiness.data.bean.pay;

import java.util.List;

public class PayRequest {

    private Long memId;  // 用户id

    private String totalPrice;  // 用户付款金额

    private Integer rechargeType;  // 充值类型

    private String id;    // 订单id

    private String paymentId;      // 支付序号

    private List<String> mallOrders;   // 交易流水

    private String payOrderSn;    // 支付单号

    public PayRequest setMemid(Long memId) {
        this.memId = memId;
        return this;
    }

    /**
     * Writes totalPrice, the payment amount, which is kept as a string.
     */
    public PayRequest setPrice(String price) {
        this.totalPrice = price;
        return this;
    }

    /**
     * The int argument is autoboxed into the Integer field.
     */
    public PayRequest setRechargeType(int type) {
        this.rechargeType = type;
        return this;
    }

    public PayRequest setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * This setter and setPayOrderSn both write payOrderSn, so either one gives the same result.
     */
    public PayRequest setPayorderSn(String payOrderSn) {
        this.payOrderSn = payOrderSn;
        return this;
    }

    public PayRequest setPayOrderSn(String payOrderSn) {
        this.payOrderSn = payOrderSn;
        return this;
    }

    public PayRequest setMallOrders(List<String> mallOrders) {
        this.mallOrders = mallOrders;
        return this;
    }

    public PayRequest setPaymentId(String paymentId) {
        this.paymentId = paymentId;
        return this;
    }
}
