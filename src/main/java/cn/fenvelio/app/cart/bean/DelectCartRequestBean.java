/*
 * Request body listing the ids of cart entries to delete.
 */
package cn.fenvelio.app.cart.bean;

import java.util.ArrayList;

public class DelectCartRequestBean {


    /**
     * 购物车id ids
     */
    public ArrayList<Long> ids;


}
