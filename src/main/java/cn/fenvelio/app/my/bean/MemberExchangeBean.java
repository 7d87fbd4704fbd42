/*
 * One member exchange entry: amount as a string, type and direction codes, and a creation time.
 */
package cn.fenvelio.app.my.bean;

public class MemberExchangeBean {

    public String changeAmount;
    public int changeDirection;
    public long createTime;
    public String id;
    public int type;
}
