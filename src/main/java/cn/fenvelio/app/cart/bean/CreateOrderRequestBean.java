/*
 * Request body for creating an order from cart entries: the delivery address, the cart entry ids,
 * and per-item entries pairing a delivery method, a quantity and a spec.
 */
package cn.fenvelio.app.cart.bean;

import java.util.List;

public class CreateOrderRequestBean {


    /**
     * addressId : 1143037040147996674
     * cartIds : ["1143641831578501122"]
     * predictRequest : [{"distributionId":1143036536659591169,"num":2,"specId":1141740349258035201}]
     */



    public long addressId;
    public List<Long> cartIds;
    public List<PredictRequest> predictRequest;

    public static class PredictRequest{
        /**
         * distributionId : 1143036536659591169
         * num : 2
         * specId : 1141740349258035201
         */

        public long distributionId;
        public int num;
        public long specId;
    }
}
