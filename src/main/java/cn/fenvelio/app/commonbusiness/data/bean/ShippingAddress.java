/*
 * Serializable address record with ids and nested name objects for province, city and area, plus
 * the address text and an int default flag.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

import java.io.Serializable;

public class ShippingAddress implements Serializable{

    public String id;
    public String memberId;
    public String name;
    public String phone;
    public int provinceId;
    public Province province;
    public int cityId;
    public City city;
    public int areaId;
    public Area area;
    public String address;
    public String fullAddress;
    public int isDefault;
    /**
     * Area, City and Province are inner, non-static classes, so each instance keeps a reference to
     * an enclosing ShippingAddress.
     */
    public class Area implements Serializable{
        public int id;
        public String name;
    }

    public class City  implements Serializable{
        public int id;
        public String name;
    }

    public class Province  implements Serializable{
        public int id;
        public String name;
    }
}
