/*
 * Holds the full spec view for one goods. mallGoodsSpec is the chosen spec record. The names and
 * ids of up to three spec slots, a, b and c, come with the selectable values of each slot, and
 * distributionList gives the delivery options with their postage. In the sample, the chosen
 * record's specaValueId 370 equals the id of the first entry in specAvalues, and its specaNameId
 * 87 equals that entry's specNameId. Nested holders repeat the same spec-name shape at two depths.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class GoodsSpecDetailBean {
    /**
     * mallGoodsSpec : {"id":174,"createTime":1507174869000,"goodsId":125,"speccNameId":89,"speccValueId":383,"specbNameId":88,"specbValueId":381,"specaNameId":87,"specaValueId":370,"examplePic":"","stockPrice":456,"platformPrice":789,"marketPrice":123,"sku":"","inventory":100,"anticipatedRevenue":1,"salesVolume":104,"ratePraise":0,"goodCommonts":0,"middleCommonts":0,"badCommonts":0,"goodsImages":[],"mallGoodsSpecNames":[],"mallGoodsSpecAName":{"id":87,"value":"第一块","name":"a","mallGoodsSpecValues":[]},"mallGoodsSpecBName":{"id":88,"value":"第三种","name":"b","mallGoodsSpecValues":[]},"mallGoodsSpecCName":{"id":89,"name":"c","mallGoodsSpecValues":[]},"mallGoods":{"id":125,"salesVolume":104,"mallGoodsSpec":{"specaNameId":87,"specbNameId":88,"mallGoodsSpecAName":{"name":"a","value":"第一块","id":87,"mallGoodsSpecValues":[]},"mallGoodsSpecBName":{"name":"b","value":"第三种","id":88,"mallGoodsSpecValues":[]}},"goodsSpecs":[],"mallGoodsComments":[],"mallGoodsCommentTags":[]}}
     * specAName : a
     * specAvalues : [{"id":370,"createTime":1507110174000,"specNameId":87,"value":"第一块","sortNo":0,"isSelect":0},{"id":371,"createTime":1507110215000,"specNameId":87,"value":"第二块","sortNo":0,"isSelect":1},{"id":372,"createTime":1507110233000,"specNameId":87,"value":"第三块","sortNo":0,"isSelect":0}]
     * specBName : b
     * specBvalues : [{"id":373,"createTime":1507110247000,"specNameId":88,"value":"第一种","sortNo":0},{"id":374,"createTime":1507110255000,"specNameId":88,"value":"第二种","sortNo":0},{"id":375,"createTime":1507110271000,"specNameId":88,"value":"第三种","sortNo":0},{"id":376,"createTime":1507110363000,"specNameId":88,"value":"第四种","sortNo":0},{"id":377,"createTime":1507110376000,"specNameId":88,"value":"第五种","sortNo":0},{"id":378,"createTime":1507110672000,"specNameId":88,"value":"第六种","sortNo":0},{"id":382,"createTime":1507196023000,"specNameId":88,"value":"第九种","sortNo":0}]
     * specCName : c
     * specCvalues : []
     * distributionList : [{"id":1,"distributionId":1,"distributionName":"一般配送","goodsId":125,"postage":0},{"id":2,"distributionId":2,"distributionName":"加急配送","goodsId":125,"postage":10}]
     */

    public MallGoodsSpecBeanX mallGoodsSpec;
    /**
     * Display name of spec slot a, which is a in the sample; slots b and c follow the same name
     * and id pattern in the next lines.
     */
    public String specAName;
    public long specANameId;
    public String specBName;
    public long specBNameId;
    public String specCName;
    public long specCNameId;
    /**
     * Selectable values for slot a. Only this slot's entries carry isSelect, and the sample sets
     * it to 1 on exactly one entry, id 371.
     */
    public List<SpecAvaluesBean> specAvalues;
    public List<SpecBvaluesBean> specBvalues;
    /**
     * Slot c's values are an empty array in the sample, so this list can arrive empty while
     * specCName is still given.
     */
    public List<SpecCvaluesBean> specCvalues;
    /**
     * Delivery options for this goods; in the sample the first option has postage 0 and the second
     * has postage 10.
     */
    public List<DistributionListBean> distributionList;

    /**
     * The chosen spec record. Besides prices and stock, it embeds the three slot names with their
     * current values, and a mallGoods summary that repeats the a and b slot names one level
     * deeper.
     */
    public static class MallGoodsSpecBeanX {
        /**
         * id : 174
         * createTime : 1507174869000
         * goodsId : 125
         * speccNameId : 89
         * specbNameId : 88
         * specbValueId : 381
         * specaNameId : 87
         * specaValueId : 370
         * examplePic :
         * stockPrice : 456
         * platformPrice : 789
         * marketPrice : 123
         * sku :
         * inventory : 100
         * anticipatedRevenue : 1
         * salesVolume : 104
         * ratePraise : 0
         * goodCommonts : 0
         * middleCommonts : 0
         * badCommonts : 0
         * goodsImages : []
         * mallGoodsSpecNames : []
         * mallGoodsSpecAName : {"id":87,"value":"第一块","name":"a","mallGoodsSpecValues":[]}
         * mallGoodsSpecBName : {"id":88,"value":"第三种","name":"b","mallGoodsSpecValues":[]}
         * mallGoodsSpecCName : {"id":89,"name":"c","mallGoodsSpecValues":[]}
         * mallGoods : {"salesVolume":104,"mallGoodsSpec":{"mallGoodsSpecAName":{"name":"a","value":"第一块","id":87,"mallGoodsSpecValues":[]},"mallGoodsSpecBName":{"name":"b","value":"第三种","id":88,"mallGoodsSpecValues":[]}},"goodsSpecs":[],"mallGoodsComments":[],"mallGoodsCommentTags":[]}
         */

        public long id;
        /**
         * createTime is a 13-digit number in the sample, beyond the int range, hence a long.
         */
        public long createTime;
        public long goodsId;
        public long speccNameId;
        public long specbNameId;
        public long specbValueId;
        public long specaNameId;
        public long specaValueId;
        public String examplePic;
        /**
         * The three prices arrive as whole numbers in the sample (456, 789 and 123), but they are
         * doubles, so fractional amounts also fit.
         */
        public double stockPrice;
        public double platformPrice;
        public double marketPrice;
        public String sku;
        public double inventory;
        public int anticipatedRevenue;
        public int salesVolume;
        public int ratePraise;
        public int goodCommonts;
        public int middleCommonts;
        public int badCommonts;
        /**
         * Holder for slot a's name; its value is the slot's current value text, and in the sample
         * it equals the value of entry 370 in specAvalues.
         */
        public MallGoodsSpecANameBeanX mallGoodsSpecAName;
        public MallGoodsSpecBNameBeanX mallGoodsSpecBName;
        /**
         * The c holder has no value field, which matches the sample, where slot c's name carries
         * no value key.
         */
        public MallGoodsSpecCNameBeanX mallGoodsSpecCName;
        /**
         * Summary of the goods itself; in the sample its spec, comment and tag lists are all empty
         * arrays.
         */
        public MallGoodsBean mallGoods;
        public List<?> goodsImages;
        public List<?> mallGoodsSpecNames;

        /**
         * These a, b and c holder types duplicate the ones nested under
         * MallGoodsBean.MallGoodsSpecBean, so any change to the name shape has to be made in both
         * places.
         */
        public static class MallGoodsSpecANameBeanX {
            public long id;
            public String value;
            public String name;
            public List<?> mallGoodsSpecValues;
        }

        public static class MallGoodsSpecBNameBeanX {
            public long id;
            public String value;
            public String name;
            public List<?> mallGoodsSpecValues;
        }

        public static class MallGoodsSpecCNameBeanX {
            public long id;
            public String name;
            public List<?> mallGoodsSpecValues;
        }

        /**
         * Holds only salesVolume, a nested spec summary and three untyped lists for the goods.
         */
        public static class MallGoodsBean {
            public int salesVolume;
            /**
             * mallGoodsSpecAName : {"name":"a","value":"第一块","id":87,"mallGoodsSpecValues":[]}
             * mallGoodsSpecBName : {"name":"b","value":"第三种","id":88,"mallGoodsSpecValues":[]}
             */

            public MallGoodsSpecBean mallGoodsSpec;
            public List<?> goodsSpecs;
            public List<?> mallGoodsComments;
            public List<?> mallGoodsCommentTags;

            /**
             * Nested spec summary under the goods. Its a and b holders carry a name, a value and
             * an id, as in the sample, while the sample has no c entry at this level.
             */
            public static class MallGoodsSpecBean {
                public int anticipatedRevenue;
                /**
                 * name : a
                 * value : 第一块
                 * id : 87
                 * mallGoodsSpecValues : []
                 */

                public MallGoodsSpecANameBean mallGoodsSpecAName;
                /**
                 * name : b
                 * value : 第三种
                 * id : 88
                 * mallGoodsSpecValues : []
                 */

                public MallGoodsSpecBNameBean mallGoodsSpecBName;
                public MallGoodsSpecCNameBean mallGoodsSpecCName;
                public List<?> goodsImages;
                public List<?> mallGoodsSpecNames;

                public static class MallGoodsSpecANameBean {
                    public long id;
                    public String value;
                    public String name;
                    public List<?> mallGoodsSpecValues;
                }

                public static class MallGoodsSpecBNameBean {
                    public long id;
                    public String value;
                    public String name;
                    public List<?> mallGoodsSpecValues;
                }

                public static class MallGoodsSpecCNameBean {
                    public long id;
                    public String name;
                    public List<?> mallGoodsSpecValues;
                }
            }
        }
    }

    /**
     * Value entries for slot c. Like slot b's entries they have no isSelect field, so only slot
     * a's values report a selection.
     */
    public static class SpecCvaluesBean {

        public long id;
        public long createTime;
        public long specNameId;
        public String value;
        public int sortNo;
    }

    public static class SpecBvaluesBean {

        public long id;
        public long createTime;
        public long specNameId;
        public String value;
        public int sortNo;
    }

    /**
     * One value entry for slot a. Its id is what specaValueId in the chosen record points to, and
     * isSelect is 1 on the selected entry in the sample.
     */
    public static class SpecAvaluesBean {
        /**
         * id : 370
         * createTime : 1507110174000
         * specNameId : 87
         * value : 第一块
         * sortNo : 0
         * isSelect : 0
         */

        public long id;
        public long createTime;
        public long specNameId;
        public String value;
        public int sortNo;
        public int isSelect;
    }

    /**
     * One delivery option for a goods. id and distributionId are separate fields, though they are
     * equal in the sample (1 and 1, 2 and 2), and goodsId is 125 there.
     */
    public static class DistributionListBean {

        public long id;
        public long distributionId;
        public String distributionName;
        public long goodsId;
        public double postage;
    }
}
