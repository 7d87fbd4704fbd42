/*
 * Serializable single-item order input: a delivery method, a quantity and the chosen goods spec.
 */
package cn.fenvelio.app.cart.bean;

import java.io.Serializable;

public class DetailFillOrderRequestBean implements Serializable{

    /**
     * distributionId : 1143033651695800322
     * num : 5
     * specId : 1143173011545624578
     */

    public long distributionId;
    public int num;
    public long specId;



}
