/*
 * Holds one page of newly listed goods: a status code, a page descriptor and the data entries.
 * Each entry is a spec record with three prices, stock, a picture name and sales, plus a goods
 * summary that can nest spec names a, b and c and untyped spec, comment and tag lists. Its paging
 * type has the same fields as the one in NavCategoryListBean. Its entries do not implement
 * MultiItemEntity, so they cannot feed a multi-item adapter directly.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class NewGoodsListBean {


    /**
     * page : {"pageNum":1,"numPerPage":10,"totalPage":1,"totalCount":3,"nextPage":0,"prePage":0,"orderField":"","orderDirection":"","plainPageNum":1}
     * data : [{"id":98,"mallGoods":{"id":85,"salesVolume":3,"isSpec":0,"name":"商品1","subtitle":"","label":4},"stockPrice":5,"marketPrice":6,"platformPrice":7,"examplePic":"timg.jpg","salesVolume":3},{"id":99,"mallGoods":{"id":86,"salesVolume":1,"isSpec":0,"name":"商品2","subtitle":"","label":5},"stockPrice":3,"marketPrice":4,"platformPrice":5,"examplePic":"timg (1).jpg","salesVolume":1},{"id":100,"mallGoods":{"id":87,"salesVolume":1,"isSpec":0,"name":"商品3","subtitle":"","label":6},"stockPrice":3,"marketPrice":6,"platformPrice":7,"examplePic":"timg (2).jpg","salesVolume":1}]
     * status : 1
     */
// 状态码字段
    public int status;

    /**
     * pageNum : 1
     * numPerPage : 10
     * totalPage : 1
     * totalCount : 3
     * nextPage : 0
     * prePage : 0
     * orderField :
     * orderDirection :
     * plainPageNum : 1
     */

    public PageBean page;
    /**
     * id : 98
     * mallGoods : {"id":85,"salesVolume":3,"isSpec":0,"name":"商品1","subtitle":"","label":4}
     * stockPrice : 5.0
     * marketPrice : 6.0
     * platformPrice : 7.0
     * examplePic : timg.jpg
     * salesVolume : 3
     */

    public List<DataBean> data;

    /**
     * Paging state. The sample reports totalCount 3 with numPerPage 10 on page 1 of 1, so all
     * three entries fit on one page.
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
     * One goods entry. id is the entry's own id, 98 in the first sample entry, and it differs from
     * mallGoods.id, which is 85 there.
     */
    public static class DataBean {
        public long id;
        /**
         * id : 85
         * salesVolume : 3
         * isSpec : 0
         * name : 商品1
         * subtitle :
         * label : 4
         */

        public MallGoodsBean mallGoods;
        /**
         * Prices are doubles; the first sample entry has stockPrice 5, marketPrice 6 and
         * platformPrice 7.
         */
        public double stockPrice;
        public double marketPrice;
        public double platformPrice;
        /**
         * inventory does not appear in the sample entries, so it keeps its default 0 unless a
         * response sets it.
         */
        public int inventory;
        /**
         * In the sample, examplePic is a bare file name, one of them containing a space and
         * parentheses, so any code that builds an address from it has to handle such characters.
         */
        public String examplePic;
        /**
         * salesVolume is a String here, while the same key inside mallGoods is an int; the sample
         * sends plain numbers, such as 3, for both.
         */
        public String salesVolume;

        /**
         * Goods summary. In the sample, label differs per entry (4, 5 and 6) and isSpec is 0 for
         * all three.
         */
        public static class MallGoodsBean {
            public long id;
            public int salesVolume;
            public int isSpec;
            public String name;
            public String subtitle;
            public int label;
            /**
             * goodsType does not appear in the sample and stays 0 unless a response sets it.
             */
            public int goodsType;

            /**
             * anticipatedRevenue : 0.0
             * goodsImages : []
             * mallGoodsSpecAName : {"mallGoodsSpecValues":[],"name":"a","value":"hahah"}
             * mallGoodsSpecBName : {"mallGoodsSpecValues":[],"name":"b","value":"hghgh"}
             * mallGoodsSpecCName : {"mallGoodsSpecValues":[],"name":"c"}
             * mallGoodsSpecNames : []
             */

            public MallGoodsSpecBean mallGoodsSpec;
            public List<?> goodsSpecs;
            public List<?> mallGoodsComments;
            public List<?> mallGoodsCommentTags;

            /**
             * Spec summary nested in the goods. Unlike the similar types in GoodsSpecDetailBean,
             * its name holders carry no id, only a name, a value and a values list.
             */
            public static class MallGoodsSpecBean {
                public double anticipatedRevenue;
                /**
                 * mallGoodsSpecValues : []
                 * name : a
                 * value : hahah
                 */

                public MallGoodsSpecANameBean mallGoodsSpecAName;
                /**
                 * mallGoodsSpecValues : []
                 * name : b
                 * value : hghgh
                 */

                public MallGoodsSpecBNameBean mallGoodsSpecBName;
                /**
                 * The c holder has no value field, which matches the sample, where slot c has only
                 * a name and an empty values list.
                 */
                public MallGoodsSpecCNameBean mallGoodsSpecCName;
                public List<?> goodsImages;
                public List<?> mallGoodsSpecNames;

                public static class MallGoodsSpecANameBean {
                    public String name;
                    public String value;
                    public List<?> mallGoodsSpecValues;
                }

                public static class MallGoodsSpecBNameBean {
                    public String name;
                    public String value;
                    public List<?> mallGoodsSpecValues;
                }

                public static class MallGoodsSpecCNameBean {
                    public String name;
                    public List<?> mallGoodsSpecValues;
                }
            }
        }
    }
}
