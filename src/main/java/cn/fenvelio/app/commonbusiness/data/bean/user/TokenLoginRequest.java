/*
 * A token-login body that fills itself at construction from the stored user token and the device
 * id.
 */
package cn.fenvelio.app.commonbusiness.data.bean.user;

import cn.fenvelio.app.commonbusiness.base.util.AppUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;

// 用户自定义登录请求bean
public class TokenLoginRequest {
    public String loginToken;
    public String mobileCode;


  //  由于目前默认此请求bean为无参构造，所以注意添加新属性默认值

    public TokenLoginRequest() {
        // Both values are read once here, so a later token change needs a new instance.
        loginToken = UserInfoManager.instance().getUserToken();
        mobileCode = AppUtils.getDeviceId();
    }
}
