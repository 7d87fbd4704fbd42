package cn.fenvelio.app.commonbusiness.data.bean.pay.wx;

/**
 * 由服务器后台 调用 微信支付 接口得到的 微信支付 返回的数据
 *
 * 多数公用结果
 */
public class WxPayResultBean {

    // 微信支付需要 用到的参数
    public String appid;
    /**
     * Gson maps these by field name, so the names must stay equal to the server's keys.
     */
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    // 此参数为程序使用
    public String out_trade_no;  //交易单号
}
