/*
 * Body carrying the phone number a login code is requested for.
 */
package cn.fenvelio.app.commonbusiness.data.bean.user;

public class LoginGetCodeRequest {

    public String phone;

    public LoginGetCodeRequest(String phone) {
        this.phone = phone;
    }
}
