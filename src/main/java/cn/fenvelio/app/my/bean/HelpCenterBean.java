/*
 * Help center entry with a title and a content URL; showType is boxed and may be null.
 */
package cn.fenvelio.app.my.bean;

public class HelpCenterBean {

    public String contentUrl;
    public String id;
    public Integer showType;
    public String title;
}
