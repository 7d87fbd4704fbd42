/*
 * Mirrors one search answer: a status, the paging totals, and a list of Data rows. Each row is a
 * goods spec linked to its MallGoods and an optional Priority. Every field is private with only a
 * getter, so values are filled from outside the class.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

import cn.fenvelio.app.my.bean.GoodsManagerBean;

/**
 * One page of goods search results (no envelope); status 1 is success.
 */
public class SearchListBean {
    private int status;
    private PageBean page;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public PageBean getPage() {
        return page;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * totalPage and totalCount describe the whole result, not just this page.
     */
    public static class PageBean {
        private int totalPage;
        private int totalCount;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * A goods spec row: the goods, its picture, prices, sales and an optional rush-buy priority.
     */
    public static class Data {
        private long id;
        private String examplePic;
        private GoodsManagerBean.MallGoods mallGoods;
        /**
         * The prices are primitives, so a missing value reads as 0.0, never null.
         */
        private double marketPrice;
        private double platformPrice;
        private double stockPrice;
        private int salesVolume;
        private Priority priority;

        public long getId() {
            return id;
        }

        public String getExamplePic() {
            return examplePic;
        }

        public GoodsManagerBean.MallGoods getMallGoods() {
            return mallGoods;
        }

        /**
         * Autoboxes the primitive, so the Double returned is never null; the two getters below do
         * the same.
         */
        public Double getMarketPrice() {
            return marketPrice;
        }

        public Double getPlatformPrice() {
            return platformPrice;
        }

        public Double getStockPrice() {
            return stockPrice;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    /**
     * Carries only the area value of a rush-buy priority.
     */
    public static class Priority {
        private String areaValue;

        public String getAreaValue() {
            return areaValue;
        }
    }
}
