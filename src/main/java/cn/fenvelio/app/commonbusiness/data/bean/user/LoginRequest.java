/*
 * Carries the two credentials of a password login as public fields, each set once by the
 * constructor.
 */
package cn.fenvelio.app.commonbusiness.data.bean.user;

// 用户名（或手机号）+ 密码登录请求bean
public class LoginRequest {
    public String username;
    public String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
