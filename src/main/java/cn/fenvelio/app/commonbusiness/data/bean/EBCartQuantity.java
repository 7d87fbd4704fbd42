package cn.fenvelio.app.commonbusiness.data.bean;

/**
 * EventBus event carrying the number of goods in the cart, for the cart badges.
 */
public class EBCartQuantity {
    private int cartQuantity;

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }
}
