/*
 * A notice entry: id, text, jump target id and an int business type.
 */
package cn.fenvelio.app.commonbusiness.data.bean.remote;

public class NoticeBean {

    public String id;
    public String content;
    public String jumpId;
    public int bizType;
}
