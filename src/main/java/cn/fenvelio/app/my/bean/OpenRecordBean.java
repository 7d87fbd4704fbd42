/*
 * One opening record with its id, payment time as a long and total price as a string.
 */
package cn.fenvelio.app.my.bean;

public class OpenRecordBean {

    public long id;
    public long payTime;
    public String totalPrice;

}
