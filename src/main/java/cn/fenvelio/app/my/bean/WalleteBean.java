/*
 * One wallet change entry; unlike BillListBean, it holds the creation time as a string.
 */
package cn.fenvelio.app.my.bean;

public class WalleteBean {

    public int accountType;
    public String changeAmount;
    public int changeDirection;
    public String createTime;
    public String id;
    public int type;
}
