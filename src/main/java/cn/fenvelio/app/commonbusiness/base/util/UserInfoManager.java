package cn.fenvelio.app.commonbusiness.base.util;

import android.text.TextUtils;

import cn.fenvelio.app.commonbusiness.base.constant.SharedConstants;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;

/**
 * The logged-in user. The bean is kept in memory and, as JSON, in SPUtils under "user_info", so it
 * survives a restart. Whether someone is logged in is the "is_login" flag the login and logout
 * screens write. With no saved user, getUserInfo returns an empty bean of userType -1 (no membership),
 * never null, so the tier gates of the tabs and goods pages treat a logged-out user as a non-member.
 */
public class UserInfoManager {

    private static final String KEY_USER_INFO = "user_info";

    private static UserInfoManager instance = new UserInfoManager();

    private UserInfoBean mUserInfo;

    public static UserInfoManager instance() {
        return instance;
    }

    /** Drops what is in memory; MyApplication calls it at start. */
    public static void init() {
        instance = new UserInfoManager();
    }

    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean(SharedConstants.IS_LOGIN, false);
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        mUserInfo = userInfo;
        SPUtils.getInstance().put(KEY_USER_INFO, GsonUtils.GsonString(userInfo));
    }

    public void clearUserInfo() {
        mUserInfo = null;
        SPUtils.getInstance().remove(KEY_USER_INFO);
    }

    public UserInfoBean getUserInfo() {
        if (mUserInfo == null) {
            String json = SPUtils.getInstance().getString(KEY_USER_INFO, "");
            mUserInfo = TextUtils.isEmpty(json) ? null : GsonUtils.GsonToBean(json, UserInfoBean.class);
            if (mUserInfo == null) {
                mUserInfo = new UserInfoBean();
                mUserInfo.userType = -1;
            }
        }
        return mUserInfo;
    }

    public String getUserId() {
        return getUserInfo().id;
    }

    public String getUsername() {
        return getUserInfo().getUsername();
    }

    public String getNickname() {
        return getUserInfo().getNickname();
    }

    public String getUserPhone() {
        return getUserInfo().getPhone();
    }

    public String getUserAvatar() {
        return getUserInfo().getPicUrl();
    }

    public String getUserToken() {
        return getUserInfo().getToken();
    }

    public String getUserQr() {
        return getUserInfo().getQrUrl();
    }

    public int getUserType() {
        return getUserInfo().getUserType();
    }

    public int getUpdateFlag() {
        return getUserInfo().getUpdateFlag();
    }
}
