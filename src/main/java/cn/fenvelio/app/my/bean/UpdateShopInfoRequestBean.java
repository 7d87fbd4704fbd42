/*
 * Request that updates a shop's phone, QQ id and opening hours; start and end times are sent as
 * strings.
 */
package cn.fenvelio.app.my.bean;

public class UpdateShopInfoRequestBean {
    /**
     * 电话
     */
    public String phone;
    /**
     * QQID
     */
    public String qqId;
    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;


}
