/*
 * Summary figures for the personal page, all held as strings.
 */
package cn.fenvelio.app.my.bean;

public class MineBean {

    public String conversion;
    public String economize;
    public String orderNum;
    public String procurement;
    public String procurementToday;
}
