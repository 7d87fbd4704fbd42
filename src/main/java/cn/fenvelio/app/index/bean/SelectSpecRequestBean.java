/*
 * Requests spec data for one goods along with up to three chosen value ids. The id fields are Long
 * objects that start as null, so slots with no chosen value stay null, as in the sample.
 */
package cn.fenvelio.app.index.bean;

public class SelectSpecRequestBean {
    /**
     * mallGoodsSpec : {"goodsId":183,"specaValueId":null,"specbValueId":null}
     */

    public MallGoodsSpec mallGoodsSpec;

    public static class MallGoodsSpec {
        /**
         * goodsId : 183
         * specaValueId : null
         * specbValueId : null
         */

        public long goodsId;
        public Long specaValueId = null;
        public Long specbValueId = null;
        public Long speccValueId = null;
    }
}
