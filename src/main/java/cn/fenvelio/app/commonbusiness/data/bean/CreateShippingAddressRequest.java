/*
 * Request body for a shipping address, with every field, including the default flag, held as a
 * String.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

public class CreateShippingAddressRequest {

    public String id;
    public String name;
    public String phone;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String address;
    public String isDefault;


}
