/*
 * Serializable bank entry whose limits, fee rate and minimum quantity are kept as strings, with
 * creation time as a long.
 */
package cn.fenvelio.app.my.bean;

import java.io.Serializable;

public class BankBean implements Serializable {

    public String code;
    public long createTime;
    public String dailylimit;
    public String feeRate;
    public String icon;
    public String id;
    public String minQuantity;
    public String monthlimit;
    public String name;
    public String singlelimit;
}
