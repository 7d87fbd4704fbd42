/*
 * Serializable earnings record kept in private fields behind plain getters and setters. Ids are
 * longs, the amount is an int and the creation time is a string.
 */
package cn.fenvelio.app.my.bean;

import java.io.Serializable;

public class MallStudentEarningsRecord implements Serializable{

    private String createTime;
    private String earningsExplain;
    /**
     * Whole-number amount, so it cannot hold a fractional part.
     */
    private int earningsPrice;
    /**
     * Boxed, so it can be null, unlike the other numeric fields.
     */
    private Integer earningsType;
    private long fromMemId;
    private long id;
    private int level;
    private long memId;
    private long orderId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEarningsExplain() {
        return earningsExplain;
    }

    public void setEarningsExplain(String earningsExplain) {
        this.earningsExplain = earningsExplain;
    }

    public int getEarningsPrice() {
        return earningsPrice;
    }

    public void setEarningsPrice(int earningsPrice) {
        this.earningsPrice = earningsPrice;
    }

    /**
     * Returns the boxed value, and assigning a null result to an int throws NullPointerException.
     */
    public Integer getEarningsType() {
        return earningsType;
    }

    public void setEarningsType(Integer earningsType) {
        this.earningsType = earningsType;
    }

    public long getFromMemId() {
        return fromMemId;
    }

    public void setFromMemId(long fromMemId) {
        this.fromMemId = fromMemId;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
