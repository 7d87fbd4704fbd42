/*
 * Request body setting one selection state on many cart entries at once.
 */
package cn.fenvelio.app.cart.bean;

import java.util.List;

public class UpdateSelectTypeRequestBean {


    /**
     * 购物车id
     */
    public List<String> ids;

    /**
     * 1：选择商品  2：取消选择
     */
    public int isSelect;

}
