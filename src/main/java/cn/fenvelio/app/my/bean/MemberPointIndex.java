/*
 * Point summary with exchanged, recharged and total amounts, each held as a string.
 */
package cn.fenvelio.app.my.bean;

public class MemberPointIndex {

    public String exchange;
    public String recharge;
    public String total;

}
