/*
 * Builds one profile-update body through setters. Only id is a boxed Long, so it alone can stay
 * null; every other id and the flag default to 0 if not set.
 */
package cn.fenvelio.app.my.bean;

/**
 * Profile update: avatar, shop name and shop address. The unchanged values are copied from the
 * cached user info by the callers.
 */
public class UpDateUserRequestBean {
    private Long id;
    private String name;
    private String picUrl;
    private String address;
    private long addressId;
    private long provinceId;
    private long cityId;
    private long areaId;
    /**
     * The update count is kept as a String, unlike the numeric ids, and is passed on exactly as
     * the caller gives it.
     */
    private String addressUpdateNumber;
    private int updateFlag;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setAddressUpdateNumber(String addressUpdateNumber) {
        this.addressUpdateNumber = addressUpdateNumber;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
}
