/*
 * One payment method with a code, name, image and config string; isDefault and openStatus are
 * integer codes.
 */
package cn.fenvelio.app.my.bean;

public class PayListBean {

    public String code;
    public String config;
    public String description;
    public String id;
    public int isDefault;
    public String name;
    public int openStatus;
    public String payImg;
}
