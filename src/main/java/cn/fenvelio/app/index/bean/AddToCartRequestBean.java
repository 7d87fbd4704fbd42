/*
 * Carries a delivery option id, a goods spec id and a quantity for one add-to-cart request.
 */
package cn.fenvelio.app.index.bean;

public class AddToCartRequestBean {
    public long distributionId;
    public long goodsSpecId;
    public int quantity;
}
