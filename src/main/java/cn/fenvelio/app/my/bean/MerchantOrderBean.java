package cn.fenvelio.app.my.bean;

/**
 * 商家订单
 */
public class MerchantOrderBean {
}
