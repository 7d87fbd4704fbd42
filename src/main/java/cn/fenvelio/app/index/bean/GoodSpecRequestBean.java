/*
 * Wraps a single spec id under mallGoodsSpec to form a spec lookup request.
 */
package cn.fenvelio.app.index.bean;

public class GoodSpecRequestBean {
    public MallGoodsSpec mallGoodsSpec;

    public static class MallGoodsSpec {
        public long id;
    }
}
