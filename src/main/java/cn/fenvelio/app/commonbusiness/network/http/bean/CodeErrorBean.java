/*
 * Holds an error reply from the server: a numeric code plus two separate text fields.
 */
package cn.fenvelio.app.commonbusiness.network.http.bean;

public class CodeErrorBean {

    public int code;
    public String message;
    public String msg;
}
