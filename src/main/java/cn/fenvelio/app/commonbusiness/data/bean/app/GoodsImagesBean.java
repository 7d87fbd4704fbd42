package cn.fenvelio.app.commonbusiness.data.bean.app;

/**
 * 商品展示图片表
 */
public class GoodsImagesBean {

    /**
     * id : 22
     * imgUrl : 315
     */

    public long id;
    public String imgUrl;
}
