/*
 * Builds a request that names one goods and up to three chosen spec value ids, for slots a, b and
 * c, wrapped under mallGoodsSpec as in the sample. Every id is held as a String, so callers turn
 * numeric ids into text before passing them to the setters, and any id left unset stays null.
 */
package cn.fenvelio.app.index.bean;

public class GoodSpecInfoRequestBean {

    /**
     * mallGoodsSpec : {"goodsId":185,"specaValueId":370,"specbValueId":383,"speccValueId":383}
     */

    private MallGoodsSpec mallGoodsSpec;

    public MallGoodsSpec getMallGoodsSpec() {
        return mallGoodsSpec;
    }

    public void setMallGoodsSpec(MallGoodsSpec mallGoodsSpec) {
        this.mallGoodsSpec = mallGoodsSpec;
    }

    /**
     * Inner holder for the goods id and the three slot value ids; its fields are private and can
     * be reached only through the getters and setters below, unlike the public-field request beans
     * in this package.
     */
    public static class MallGoodsSpec {
        /**
         * goodsId : 185
         * specaValueId : 370
         * specbValueId : 383
         * speccValueId : 383
         */

        private String goodsId;
        private String specaValueId;
        private String specbValueId;
        private String speccValueId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSpecaValueId() {
            return specaValueId;
        }

        public void setSpecaValueId(String specaValueId) {
            this.specaValueId = specaValueId;
        }

        public String getSpecbValueId() {
            return specbValueId;
        }

        public void setSpecbValueId(String specbValueId) {
            this.specbValueId = specbValueId;
        }

        public String getSpeccValueId() {
            return speccValueId;
        }

        public void setSpeccValueId(String speccValueId) {
            this.speccValueId = speccValueId;
        }
    }
}
