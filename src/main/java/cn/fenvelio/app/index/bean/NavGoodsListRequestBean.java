/*
 * Builds a goods list filter request on top of BaseRequestBean. The filters are a free-shipping
 * flag, a goods name, an in-stock flag, a sort code in identification, a label and a price range.
 * All but identification and label are private strings with getters and setters. identification
 * and label are public Integers that start as null, so leaving them unset gives null rather than
 * 0, which matches the null default named in the field comments.
 */
package cn.fenvelio.app.index.bean;

public class NavGoodsListRequestBean extends BaseRequestBean {
    /**
         * freeShipping :
         * goodsName :
         * havingGoods :
         * identification :
         * label :
         * maxPrice :
         * minPrice :
         */

        // 运费(0) 钱(1) 默认的为null
        private String freeShipping;

        // 韩单等等 ? null
        private String goodsName;

        // 是否有货
        private String havingGoods;

        // 热销参数，对应int下的  自然（0）	|	销量（1）|  价格(2)
        public  Integer identification = null;

        /**
         * label has no getter or setter and is written directly; like identification, it stays
         * null until it is set.
         */
        public  Integer label = null;

        // 价格区间，从钱开始，包为左不包为右
        private String maxPrice;
        /**
         * The price bounds are strings. By the range comment above, minPrice is inclusive and
         * maxPrice exclusive, so minPrice 10 with maxPrice 20 keeps prices from 10 up to just
         * below 20.
         */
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

        public Integer getIdentification() {
            return identification;
        }

        public void setIdentification(Integer identification) {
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
