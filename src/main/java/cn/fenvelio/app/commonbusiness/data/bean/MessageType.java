/*
 * Data holder for a message type: its code, title, count and long creation time.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

public class MessageType {
    /**
     * msType : 1
     * num : 0
     * createTime : 1497435171000
     */
    public int msType;
    public String title;
    public int num;
    public long createTime;
}
