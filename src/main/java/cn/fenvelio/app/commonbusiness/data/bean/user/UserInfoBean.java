package cn.fenvelio.app.commonbusiness.data.bean.user;

import java.io.Serializable;

/**
 * The logged-in shopkeeper as returned by login and getlogin.
 * userType: -1 no membership, 0 白金, 1 铂金, 2 联盟商, 3 运营中心.
 */
public class UserInfoBean implements Serializable {

    /**
     * Kept as text: it is the JPush alias and is parsed with Long.valueOf where a number is needed.
     */
    public String id;
    public String username;
    public String nickname;
    public String phone;
    public String picUrl;
    public int userType;
    public String shareCode;
    public String qrUrl;
    public String token;
    public int updateFlag;
    // 1 once a password has been set
    public int passwordFlag;
    public ShopInfoBean shopInfo;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getToken() {
        return token;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    /**
     * The user's shop. province/city/district are names, the *Id fields their region ids.
     */
    public static class ShopInfoBean implements Serializable {
        private String name;
        private String address;
        private long addressId;
        private String province;
        private String city;
        private String district;
        private long provinceId;
        private long cityId;
        private long areaId;
        private MallAddressBean mallAddress;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public long getAddressId() {
            return addressId;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public long getProvinceId() {
            return provinceId;
        }

        public long getCityId() {
            return cityId;
        }

        public long getAreaId() {
            return areaId;
        }

        public MallAddressBean getMallAddress() {
            return mallAddress;
        }
    }

    /**
     * addressUpdateNumber "0" means the shop address may still be changed this year.
     */
    public static class MallAddressBean implements Serializable {
        private String addressUpdateNumber;

        public String getAddressUpdateNumber() {
            return addressUpdateNumber;
        }
    }
}
