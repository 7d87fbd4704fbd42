package cn.fenvelio.app.index.bean;

/**
 * Every filter except goodsName is a primitive, so an unset one is 0. For identification, 0 means
 * natural order.
 */
public class NavCategoryRequestBean2 {


    // 页码
    public int pageNum;
    // 页面个数
    public int numPerPage;
    // id
    public long categoryId;
    // 热销参数，对应int下的  自然（0）	|	销量（1）|  价格(2)
    public int  identification;

    // 运费(0) 钱(1) 默认的为null
    public int freeShipping;

    // 是否有货
    public int  havingGoods;

    // 韩单等等 ? null
    public String  goodsName;

    // 价格区间，从钱开始，包为左不包为右
    public double minPrice;
    public double maxPrice;



}
