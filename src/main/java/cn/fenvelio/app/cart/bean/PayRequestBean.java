/*
 * Request body pairing one chosen payment method with the ids to pay.
 */
package cn.fenvelio.app.cart.bean;

import java.util.List;

public class PayRequestBean {

    /**
     * ids : [1145728525084594177]
     * paymentId : 1143342940096049153
     */

    public long paymentId;
    public List<Long> ids;

}
