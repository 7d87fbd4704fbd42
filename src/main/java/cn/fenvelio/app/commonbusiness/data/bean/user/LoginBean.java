/*
 * The login response envelope: a message, an int status and a nested DataBean with the user's
 * profile, token and balances.
 */
package cn.fenvelio.app.commonbusiness.data.bean.user;

public class LoginBean {
    public String msg;
    public int status;

    public DataBean data;

    public static class DataBean{

        public long id;
        /**
         * The phone number is held as a long, so it cannot keep leading zeros or a plus sign.
         */
        public long phone;
        public String nickname;
        public long parentId;
        public int roleType;
        public long lastLogin;
        public int integral;
        public String picUrl;
        public int signNum;
        public int sex;
        public int inviteNum;
        public int loginNum;
        public String token;
        public String lastIp;
        public String hxUsername;   // 环信用户名
        public long createTime;

        public String username;   // 注册用户名
        public int sweetsmoney;     // 用户余额
    }
}
