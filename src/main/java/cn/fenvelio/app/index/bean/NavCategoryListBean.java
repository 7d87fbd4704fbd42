/*
 * Holds one page of goods for a category list: a status code, a page descriptor with paging
 * counters and order settings, and the data entries. Each entry is a spec record with prices,
 * stock, sales, a rating and a small goods summary. Entries implement the list adapter library's
 * MultiItemEntity, so a multi-item adapter reads getItemType to choose each row's layout. msgTime
 * is the only private top-level field and is reached through its getter and setter.
 */
package cn.fenvelio.app.index.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NavCategoryListBean {

    /**
     * page : {"pageNum":1,"numPerPage":10,"totalPage":1,"totalCount":1,"nextPage":0,"prePage":0,"orderField":"","orderDirection":"","plainPageNum":1}
     * data : [{"id":258,"mallGoods":{"id":154,"isSpec":1,"name":"测试订单","subtitle":"副标题","primaryImage":"","salesVolume":110,"isShow":1,"label":3},"stockPrice":200,"marketPrice":123,"platformPrice":100,"inventory":100,"examplePic":"","salesVolume":14,"ratePraise":100,"anticipatedRevenue":0,"mallGoodsSpecNames":[],"itemType":0}]
     * status : 1
     */
// 状态码字段
    public int status;

    /**
     * msgTime does not appear in the sample record.
     */
    private String msgTime;

    /**
     * pageNum : 1
     * numPerPage : 10
     * totalPage : 1
     * totalCount : 1
     * nextPage : 0
     * prePage : 0
     * orderField :
     * orderDirection :
     * plainPageNum : 1
     */

    public PageBean page;
    /**
     * id : 258
     * mallGoods : {"id":154,"isSpec":1,"name":"测试订单","subtitle":"副标题","primaryImage":"","salesVolume":110,"isShow":1,"label":3}
     * stockPrice : 200.0
     * marketPrice : 123.0
     * platformPrice : 100.0
     * inventory : 100
     * examplePic :
     * salesVolume : 14
     * ratePraise : 100
     * anticipatedRevenue : 0.0
     * mallGoodsSpecNames : []
     * itemType : 0
     */

    public List<DataBean> data;

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Paging state. The sample is page 1 of 1, and there nextPage and prePage are both 0 because
     * that page has no neighbouring page.
     */
    public static class PageBean {
        public int pageNum;
        public int numPerPage;
        public int totalPage;
        public int totalCount;
        public int nextPage;
        public int prePage;
        public String orderField;
        public String orderDirection;
        public int plainPageNum;
    }

    /**
     * One list row. A multi-item adapter calls getItemType, so itemType has to be a type that the
     * adapter has registered a layout for; it is 0 in the sample.
     */
    public static class DataBean implements MultiItemEntity {
        public long id;
        /**
         * id : 154
         * isSpec : 1
         * name : 测试订单
         * subtitle : 副标题
         * primaryImage :
         * salesVolume : 110
         * isShow : 1
         * label : 3
         */

        public MallGoodsBean mallGoods;
        /**
         * Three prices for each spec; the sample gives stockPrice 200, marketPrice 123 and
         * platformPrice 100.
         */
        public double stockPrice;
        public double marketPrice;
        public double platformPrice;
        public int inventory;
        public String examplePic;
        public int salesVolume;
        public int ratePraise;
        public double anticipatedRevenue;
        public List<?> mallGoodsSpecNames;
        /**
         * Unlike the other fields, itemType is private; it changes only through setItemType and is
         * read through the interface method getItemType.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Builds a debug string from every field. mallGoods prints through the default
         * Object.toString, since MallGoodsBean does not override it, and a null reference prints
         * as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", mallGoods=" + mallGoods +
                    ", stockPrice=" + stockPrice +
                    ", marketPrice=" + marketPrice +
                    ", platformPrice=" + platformPrice +
                    ", inventory=" + inventory +
                    ", examplePic='" + examplePic + '\'' +
                    ", salesVolume=" + salesVolume +
                    ", ratePraise=" + ratePraise +
                    ", anticipatedRevenue=" + anticipatedRevenue +
                    ", mallGoodsSpecNames=" + mallGoodsSpecNames +
                    ", itemType=" + itemType +
                    '}';
        }

        /**
         * Goods summary; in the sample label is 3 and isShow is 1, while inventory, goodsType and
         * logisticsAmount do not appear, so they keep their default 0 unless a response sets them.
         */
        public static class MallGoodsBean {
            public long id;
            public int isSpec;
            public String name;
            public String subtitle;
            public String primaryImage;
            public int salesVolume;
            public int isShow;
            public int label;
            public int inventory;
            public int goodsType;
            public int logisticsAmount;
        }
    }
}
