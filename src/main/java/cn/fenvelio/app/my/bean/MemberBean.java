/*
 * Member list result: a summary of counts held as strings plus the list of member rows.
 */
package cn.fenvelio.app.my.bean;

import java.util.List;

public class MemberBean {

    public UserCountBean userCount;
    public List<UserListBean> userList;

    public static class UserCountBean {

        public String amount;
        public String daytotal;
        public String total;
    }

    /**
     * One member row with ids, names, phone and shop id, all strings.
     */
    public static class UserListBean {

        public String code;
        public String id;
        public String nickname;
        public String phone;
        public String shopId;
        public String username;
    }
}
