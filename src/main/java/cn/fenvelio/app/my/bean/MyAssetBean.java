/*
 * Asset record for one member: account, reserve and last time, all strings.
 */
package cn.fenvelio.app.my.bean;

public class MyAssetBean {

    public String account;
    public String id;
    public String lastTime;
    public String memId;
    public String reserve;
}
