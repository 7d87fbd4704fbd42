/*
 * One member row in a point list, pairing account and account id with the member's names and
 * phone.
 */
package cn.fenvelio.app.my.bean;

public class MemberPointListBean {

    public String account;
    public String accountId;
    public String id;
    public String nickname;
    public String phone;
    public String username;
}
