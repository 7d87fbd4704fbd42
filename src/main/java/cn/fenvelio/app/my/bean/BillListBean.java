/*
 * One bill entry: an amount kept as a string, integer type and direction codes, and a creation
 * time.
 */
package cn.fenvelio.app.my.bean;

public class BillListBean {

    public int accountType;
    public String changeAmount;
    public int changeDirection;
    public long createTime;
    public String id;
    public int type;
}
