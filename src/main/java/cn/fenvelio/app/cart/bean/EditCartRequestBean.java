package cn.fenvelio.app.cart.bean;

/**
 * isSelect uses 1 and 2. The adapter treats anything but 1 as unselected.
 */
public class EditCartRequestBean {


    /**
     * 购物车 id
     */
    public String id;

    /**
     * 1:选择 2:未选择
     */
    public int isSelect;

    /**
     * 购买数量
     * 大于等于1
     */
    public int quantity;

}
