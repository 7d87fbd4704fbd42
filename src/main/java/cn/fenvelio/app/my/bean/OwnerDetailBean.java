/*
 * Detail of one owner: profile strings, shop id and name, plus integer approve status and user
 * type codes.
 */
package cn.fenvelio.app.my.bean;

public class OwnerDetailBean {

    public String account;
    public int approveStatus;
    public String code;
    public String id;
    public String nickname;
    public String phone;
    public String picUrl;
    public String reserve;
    public String shopId;
    public String shopName;
    public int userType;
    public String username;
}
