/*
 * Earnings record listing member, order and level, plus the names of the user and the parent user.
 * The first six fields are public and the last five private, and every field has a getter and
 * setter, so callers can read the public ones either way. Unlike MallStudentEarningsRecord, it
 * keeps the amount and id as strings and the creation time as a long.
 */
package cn.fenvelio.app.my.bean;

/**
 * 会员名下业绩
 */
public class ProfitRecordBean {

    public long createTime;
    public String earningsExplain;
    public String earningsPrice;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    public int earningsType;
    public String id;
    public long memId;
    private long fromMemId;
    private int level;
    private long orderId;
    private String userName;
    private String userParentName;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEarningsExplain() {
        return earningsExplain;
    }

    public void setEarningsExplain(String earningsExplain) {
        this.earningsExplain = earningsExplain;
    }

    /**
     * Returns the amount text as stored, with no parsing or rounding.
     */
    public String getEarningsPrice() {
        return earningsPrice;
    }

    public void setEarningsPrice(String earningsPrice) {
        this.earningsPrice = earningsPrice;
    }

    public int getEarningsType() {
        return earningsType;
    }

    public void setEarningsType(int earningsType) {
        this.earningsType = earningsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public long getFromMemId() {
        return fromMemId;
    }

    public void setFromMemId(long fromMemId) {
        this.fromMemId = fromMemId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserParentName() {
        return userParentName;
    }

    public void setUserParentName(String userParentName) {
        this.userParentName = userParentName;
    }
}
