/*
 * Owner summary with counts held as strings and a list of shop rows.
 */
package cn.fenvelio.app.my.bean;

import java.util.List;

public class OwnerBean {

    public String giveNum;
    public String orderNum;
    public String registerNum;
    public String shopCount;
    public List<ShopInfosBean> shopInfos;

    /**
     * One shop row with its name, a user name and a user type code.
     */
    public static class ShopInfosBean {

        public String id;
        public String shopName;
        public int userType;
        public String username;
    }
}
