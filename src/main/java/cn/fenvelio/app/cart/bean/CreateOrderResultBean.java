/*
 * Result of order creation: the amount to pay as text, the created ids and the payment methods
 * offered. Each payment entry is Serializable too, so the whole object serializes together.
 */
package cn.fenvelio.app.cart.bean;

import java.io.Serializable;
import java.util.List;

public class CreateOrderResultBean implements Serializable {

    public String payPrice;
    public List<Long> ids;
    public List<MallPaymentsBean> mallPayments;

    public static class MallPaymentsBean implements Serializable {

        public long id;
        public String name;
        public String code;
        public String description;
        public String payImg;
        public String config;
        public int isDefault;
        public int openStatus;

    }
}
