/*
 * Request carrying only a phone number, which is set through the constructor.
 */
package cn.fenvelio.app.my.bean;

public class SetPayPasswordGetCodeRequest {
    public SetPayPasswordGetCodeRequest(String phone){
        this.phone = phone;
    }
    /**
     * 手机号
     */
    public String phone;

}
