/*
 * Membership opening info with two string fields.
 */
package cn.fenvelio.app.my.bean;

public class OpenVipInfo {

    public String openPlatinum;
    public String shopName;

    /**
     * The fields are public too, so these accessors and direct field access reach the same values.
     */
    public String getOpenPlatinum() {
        return openPlatinum;
    }

    public void setOpenPlatinum(String openPlatinum) {
        this.openPlatinum = openPlatinum;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

}
