/*
 * Builds a keyword search request on top of BaseRequestBean with six private string filters: free
 * shipping, goods name, in stock, a sort code and a price range. Unlike NavGoodsListRequestBean,
 * identification here is a String and there is no label field, so a numeric sort code is passed as
 * text such as "1". A filter that is never set stays null.
 */
package cn.fenvelio.app.index.bean;

public class SearchKeywordRequestBean extends BaseRequestBean {

        /**
         * freeShipping :
         * goodsName :
         * havingGoods :
         * identification :
         * maxPrice :
         * minPrice :
         */

        private String freeShipping;
        private String goodsName;
        private String havingGoods;
        private String identification;
        /**
         * The price bounds are text, so a bound like 19.9 is passed as the string "19.9", and this
         * class does no numeric check on it.
         */
        private String maxPrice;
        private String minPrice;

        public String getFreeShipping() {
            return freeShipping;
        }

        public void setFreeShipping(String freeShipping) {
            this.freeShipping = freeShipping;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getHavingGoods() {
            return havingGoods;
        }

        public void setHavingGoods(String havingGoods) {
            this.havingGoods = havingGoods;
        }

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

}
