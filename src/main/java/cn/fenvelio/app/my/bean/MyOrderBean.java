/*
 * One order in a list with totals, a status code and its goods lines; MyOrderDetailBean reuses the
 * goods line type.
 */
package cn.fenvelio.app.my.bean;

import java.util.List;

public class MyOrderBean {

    public long createTime;
    public String id;
    public long lastModifyTime;
    public int numTotal;
    public String orderAmount;
    public String orderSn;
    public int orderStatus;
    public List<OrderGoodsListBean> orderGoodsList;
    /**
     * Second list with the same element type as orderGoodsList.
     */
    public List<OrderGoodsListBean> wapOrderGoodsList;


    public static class OrderGoodsListBean {

        public int commentStatus;
        public String examplePic;
        public String goodsNum;
        public String goodsSpec;
        public MallGoodsSpec mallGoodsSpec;
        public String name;
        public int orderType;
        public String price;
        public int refundStatus;
    }

    /**
     * Non-static, so each instance needs an enclosing MyOrderBean, and it keeps only the example
     * picture.
     */
    public class MallGoodsSpec {

        public String examplePic;
    }
}
