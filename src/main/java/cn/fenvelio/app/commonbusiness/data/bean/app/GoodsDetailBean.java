/*
 * Plain data holder mapping the goods detail JSON sketched in its comments: top-level item fields,
 * one nested spec with prices, stock and images, and optional A and B spec-name entries.
 */
package cn.fenvelio.app.commonbusiness.data.bean.app;

import java.util.List;

public class GoodsDetailBean {

    /**
     * id : 1050
     * name : 调味品
     * description : 调味品
     * mallGoodsSpec : {"id":"111","anticipatedRevenue":0,"marketPrice":3,"inventory":30,"shareUrl":"54654","examplePic":"54654","goodsImages":[{"id":"22","imgUrl":"315"},{"id":"111","imgUrl":"315"}],"mallGoodsSpecAName":null,"mallGoodsSpecBName":null}
     * isSpec : 1
     * goodsType : 0
     * isShow : 1
     * stockpile : 1
     * salesVolume : 2
     * label : 2
     * goodsSpecs : []
     * mallGoodsComments : []
     * mallGoodsCommentTags : []
     */

    public long id ;
    public String name;
    public String description;
    /**
     * This is a single spec object, not a list; the sample shows it embedded in the item JSON.
     */
    public MallGoodsSpecBean mallGoodsSpec;
    public int isSpec;
    public int goodsType;
    public int isShow;
    public int stockpile;
    public int salesVolume;
    public int label;
    /**
     * Element types are left open as List<?>, so entries are untyped, and the sample shows each of
     * these lists empty.
     */
    public List<?> goodsSpecs;
    public List<?> mallGoodsComments;
    public List<?> mallGoodsCommentTags;

    /**
     * Not in the sample JSON; nothing in this class sets it.
     */
    public String specsKayString;

    /**
     * 商品规格表
     */
    public static class MallGoodsSpecBean {
        /**
         * id : 111
         * anticipatedRevenue : 0.0
         * marketPrice : 3.0
         * inventory : 30
         * shareUrl : 54654
         * examplePic : 54654
         * goodsImages : [{"id":"22","imgUrl":"315"},{"id":"111","imgUrl":"315"}]
         * mallGoodsSpecAName : null
         * mallGoodsSpecBName : null
         */

        public long id;
        /**
         * Prices are doubles; the sample's marketPrice of 3 is held as 3.0.
         */
        public double anticipatedRevenue;
        public double marketPrice;
        public int inventory;
        public String shareUrl;
        public String examplePic;
        /**
         * Both spec-name beans share the same name, value and values shape; the sample shows them
         * null, so code reading them must handle null.
         */
        public MallGoodsSpecANameBean mallGoodsSpecAName;
        public MallGoodsSpecBNameBean mallGoodsSpecBName;
        public List<?> mallGoodsSpecNames;
        /**
         * Uses the nested GoodsImagesBean, a separate type from the top-level GoodsImagesBean that
         * has the same fields.
         */
        public List<GoodsImagesBean> goodsImages;

        /**
         * Neither of these appears in the sample JSON above.
         */
        public double stockPrice;
        public double platformPrice;
        /**
         * 商品规格名称表
         */
        public static class MallGoodsSpecANameBean {
            /**
             * name : 55~60
             * value : mm
             * mallGoodsSpecValues : []
             */

            public String name;
            public String value;
            public List<?> mallGoodsSpecValues;
        }

        /**
         * 商品规格名称表
         */
        public static class MallGoodsSpecBNameBean {
            /**
             * name : 55~60
             * value : mm
             * mallGoodsSpecValues : []
             */

            public String name;
            public String value;
            public List<?> mallGoodsSpecValues;
        }


        /**
         * 商品展示图片表
         */
        public static class GoodsImagesBean {
            /**
             * id : 22
             * imgUrl : 315
             */

            public long id;
            public String imgUrl;
        }
    }


}
