package cn.fenvelio.app.index.bean;

/**
 * New-goods / brand-goods list request. Unset filters stay null and are left out of the body.
 */
public class NewGoodsRequestBean extends BaseRequestBean {
    public Long brandId;
    // 价格(1升/0降) 销量(2/5)
    public Integer identification;
    // 0/1 goods label
    public Integer label;
}
