package cn.fenvelio.app.commonbusiness.network.http.bean;

/**
 * 服务器返回的通用结构 {status, msg, data}
 * status 1 is success; 2 means "not logged in"; any other value is an error described by msg.
 */
public class BaseEntity<T> {

    private static final int SUCCESS_CODE = 1;

    private int status;
    private String msg;
    private T data;
    /** The server's time of the answer. */
    private String msgTime;

    public boolean isSuccess() {
        return status == SUCCESS_CODE;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
