/*
 * Full detail of one order: address parts, buyer, amounts as strings and timestamps as longs. Its
 * two lists of goods lines reuse MyOrderBean.OrderGoodsListBean.
 */
package cn.fenvelio.app.my.bean;

import java.util.List;

/**
 * 我的订单详情
 */
public class MyOrderDetailBean {

    public int orderStatus;
    public String address;
    public String city;
    public long createTime;
    public String district;
    public long feightTime;
    public long finishedTime;
    public String goodsAmount;
    /**
     * The order id is a long here, while MyOrderBean holds it as a string.
     */
    public long id;
    public String logisticsAmount;
    public int numTotal;
    public String orderAmount;
    public int orderDiscount;
    public long overTime;
    public long payOrderSn;
    public long payTime;
    public String phone;
    public String province;
    public String purchaser;
    public List<MyOrderBean.OrderGoodsListBean> userOrderGoodsDos;
    public List<MyOrderBean.OrderGoodsListBean> orderGoodsList;
    public String orderSn;
    public String distributionName;







    public static class MallGoodsBean {

        public long id;
        public String name;
    }



    /**
     * Spec of a goods item, pointing at its A and B name and value ids and listing the resolved
     * names.
     */
    public static class MallGoodsSpecBean {

        public String examplePic;
        public long id;
        public long specaNameId;
        public long specaValueId;
        public long specbNameId;
        public long specbValueId;
        public List<MallGoodsSpecNamesBean> mallGoodsSpecNames;

    }



    /**
     * One resolved spec name and value, with its own id and creation time.
     */
    public static class MallGoodsSpecNamesBean {

        public long createTime;
        public long id;
        public String name;
        public String value;
    }
}
