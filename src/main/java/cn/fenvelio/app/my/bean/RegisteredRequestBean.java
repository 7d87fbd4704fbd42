/*
 * Nests the shop and the account into one registration body. The caller builds each part through
 * its constructor and attaches it with a setter; the invitation code is optional.
 */
package cn.fenvelio.app.my.bean;

/**
 * Registration of a shopkeeper: the account (student), the shop and an optional invitation code.
 */
public class RegisteredRequestBean {
    private String coverShareCode;
    /**
     * ShopInfoDo and Student are inner (non-static) classes, so they are created from an instance
     * of this class, as in bean.new Student(...).
     */
    private ShopInfoDo shopInforDo;
    private Student student;

    public void setCoverShareCode(String coverShareCode) {
        this.coverShareCode = coverShareCode;
    }

    public void setShopInforDo(ShopInfoDo shopInforDo) {
        this.shopInforDo = shopInforDo;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    /**
     * The shop: name, phone and address with its region names and ids.
     */
    public class ShopInfoDo {
        private String address;
        private long areaId;
        private long cityId;
        private String city;
        private String district;
        private long provinceId;
        private String province;
        private String name;
        private String phone;

        /**
         * The parameter order mixes ids and names: areaId and cityId come before the city and
         * district names, and provinceId comes before the province name. Swapped arguments of the
         * same type still compile, so keep this order.
         */
        public ShopInfoDo(String address, long areaId, long cityId, String city, String district,
                          long provinceId, String province, String name, String phone) {
            this.address = address;
            this.areaId = areaId;
            this.cityId = cityId;
            this.city = city;
            this.district = district;
            this.provinceId = provinceId;
            this.province = province;
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * The login account: username, SMS code, password, user type and phone.
     */
    public class Student {
        private String username;
        private String code;
        private String password;
        private String userType;
        private String phone;

        /**
         * All five arguments are strings, so the compiler cannot catch a wrong order. Keep
         * username, code, password, userType, phone.
         */
        public Student(String username, String code, String password, String userType, String phone) {
            this.username = username;
            this.code = code;
            this.password = password;
            this.userType = userType;
            this.phone = phone;
        }
    }
}
