/*
 * Shop profile with address parts, contact fields, opening start and end times as strings, and
 * integer open status and type codes.
 */
package cn.fenvelio.app.my.bean;

public class ShopInfoBean {

    public String address;
    public String city;
    public String district;
    public String endTime;
    public long id;
    public String name;
    public int openStatus;
    public String phone;
    public String province;
    public String qqId;
    public String startTime;
    public int type;
}
