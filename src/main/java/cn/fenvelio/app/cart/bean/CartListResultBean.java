/*
 * Holds the cart-list response: a user type and a list of cart entries. Each entry nests its
 * goods, each goods has one spec with its prices and picture, and the spec has up to three
 * name/value pairs. Fields are public and read directly, and CartAdapter binds one MallCartBean
 * per row.
 */
package cn.fenvelio.app.cart.bean;

import java.util.List;

public class CartListResultBean {

    public int userType;
    public List<MallCartBean> mallCart;

    public static class MallCartBean {
        public String id;
        public int quantity;
        /**
         * 1 means selected; CartAdapter treats any other value as not selected.
         */
        public int isSelect;
        public long distributionId;
        public String distributionName;
        /**
         * Added once to the entry's cash total, not multiplied by quantity.
         */
        public double postage;
        public String memberId;
        public String totalPrice;
        public long createTime;
        public MallGoodsBean mallGoods;

        public static class MallGoodsBean {
            public String id;
            /**
             * Only 1 makes CartAdapter build and show the spec label.
             */
            public int isSpec;
            public int isShow;
            public String name;
            public int stockpile;
            public MallGoodsSpecBean mallGoodsSpec;

            public static class MallGoodsSpecBean {
                public String id;
                public double marketPrice;
                public String examplePic;
                public double stockPrice;
                public int inventory;
                public int anticipatedRevenue;
                public double platformPrice;
                /**
                 * Any of these pairs may be null; CartAdapter skips a null pair or a null value
                 * when building the label.
                 */
                public MallGoodsSpecANameBean mallGoodsSpecAName;
                public MallGoodsSpecBNameBean mallGoodsSpecBName;
                public MallGoodsSpecCNameBean mallGoodsSpecCName;

                public static class MallGoodsSpecANameBean {
                    public String id;
                    public String name;
                    public String value;
                }

                public static class MallGoodsSpecBNameBean {
                    public String id;
                    public String name;
                    public String value;
                }

                public static class MallGoodsSpecCNameBean {
                    public String id;
                    public String name;
                    public String value;
                }
            }
        }
    }
}
