/*
 * Bank card record tying a card number to a bank id, with a double fee rate.
 */
package cn.fenvelio.app.my.bean;

public class BankCardBean {

    public String bankId;
    public String bankNumber;
    public double feeRate;
    public String icon;
    public String id;
    public String name;

}
