/*
 * One point change entry: amount as a string, type and direction codes, and a creation time.
 */
package cn.fenvelio.app.my.bean;

public class PointDetailListBean {
    public String changeAmount;
    public int changeDirection;
    public long createTime;
    public String id;
    public int type;
}
