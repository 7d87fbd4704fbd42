/*
 * One message entry with a title, URL, group id and an open flag; showType is boxed and may be
 * null.
 */
package cn.fenvelio.app.my.bean;

public class MessageListBean {

    public long createTime;
    public String groupId;
    public String id;
    public boolean isOpen;
    public int msType;
    public Integer showType;
    public String title;
    public String url;

}
