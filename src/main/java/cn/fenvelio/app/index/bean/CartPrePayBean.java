/*
 * Holds a cart checkout preview made of a list of cart lines and one shipping address. Each line
 * carries its delivery option, postage, goods and spec names, three prices and a count. The
 * address nests province, city and area holders, each with an id and a name, next to the flat
 * provinceId, cityId and areaId. The public field names match the keys of the sample records in
 * the comments.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class CartPrePayBean {
    /**
     * distributionId : 1
     * distributionName : 一般配送
     * postage : 0.0
     * cartId : 1
     * goodsName : 好东西
     * specId : 1
     * specName : 怪鸟
     * marketPrice : 123.0
     * stockPrice : 456.0
     * platformPrice : 789.0
     * num : 1
     */

    public List<MallCartsBean> mallCarts;
    /**
     * id : 14
     * createTime : 1537851536000
     * memberId : 51
     * provinceId : 330000
     * cityId : 331000
     * areaId : 331022
     * isDefault : 0
     * province : {"id":330000,"name":"浙江省"}
     * city : {"id":331100,"name":"丽水市"}
     * area : {"id":331022,"name":"缙云县"}
     * postcode :
     */

    public MallAddressBean mallAddress;

    /**
     * One cart line; cartId ties it back to its cart entry, which the otherwise similar line type
     * in DetailNowPayBean does not carry.
     */
    public static class MallCartsBean {
        public int distributionId;
        public String distributionName;
        public double postage;
        public long cartId;
        public String goodsName;
        public long specId;
        public String specName;
        public double marketPrice;
        public double stockPrice;
        public double platformPrice;
        public int num;
    }

    public static class MallAddressBean {
        public long id;
        /**
         * createTime is a 13-digit number in the sample, such as 1537851536000, which is beyond
         * the int range and so is held as a long.
         */
        public long createTime;
        public long memberId;
        public String name;
        public String phone;
        public int provinceId;
        public int cityId;
        public int areaId;
        public String address;
        public int isDefault;
        public ProvinceBean province;
        public CityBean city;
        public AreaBean area;
        public String fullAddress;
        public String postcode;

        public static class ProvinceBean {
            public int id;
            public String name;
        }

        public static class CityBean {
            public int id;
            public String name;
        }

        public static class AreaBean {
            public int id;
            public String name;
        }
    }
}
