/*
 * Holds a buy-now preview opened from a goods detail: a list of order lines and one shipping
 * address. Each line has a delivery option, postage, goods name, spec, three prices, a count and a
 * picture url. The address nests province, city and area holders. Its shape follows
 * CartPrePayBean, but here the lines have no cartId and add picUrl, distributionId is a long, and
 * the address has no createTime.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class DetailNowPayBean {
    /**
     * distributionId : 1
     * distributionName : 一般配送
     * postage : 0
     * goodsName : 好东西
     * specId : 1
     * specName : 怪鸟
     * marketPrice : 123
     * stockPrice : 456
     * platformPrice : 789
     * num : 1
     * picUrl : 123
     */

    public List<MallCartsBean> mallCarts;
    /**
     * id : 15
     * memberId : 51
     * provinceId : 310000
     * cityId : 310100
     * areaId : 310101
     * isDefault : 1
     * province : {"id":310000,"name":"上海市"}
     * city : {"id":310100,"name":"上海市"}
     * area : {"id":310101,"name":"黄浦区"}
     * postcode :
     */

    public MallAddressBean mallAddress;

    /**
     * One order line; it has no cartId, so the item is named only by specId and the delivery
     * option only by distributionId.
     */
    public static class MallCartsBean {
        public long distributionId;
        public String distributionName;
        public double postage;
        public String goodsName;
        public long specId;
        public String specName;
        public double marketPrice;
        public double stockPrice;
        public double platformPrice;
        public int num;
        public String picUrl;
    }

    public static class MallAddressBean {
        public long id;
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
        /**
         * postcode may be an empty string, as it is in the sample record.
         */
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
