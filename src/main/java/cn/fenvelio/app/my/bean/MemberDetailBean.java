/*
 * Detail of one member with every field a string, including account, phone, picture URL and shop
 * id.
 */
package cn.fenvelio.app.my.bean;

public class MemberDetailBean {

    public String account;
    public String code;
    public String id;
    public String nickname;
    public String phone;
    public String picUrl;
    public String shopId;
    public String username;
}
