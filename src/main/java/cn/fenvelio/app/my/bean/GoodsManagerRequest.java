/*
 * Paged goods search request; page size and page number are sent as strings.
 */
package cn.fenvelio.app.my.bean;

public class GoodsManagerRequest  {

    /**
     * 商品名称
     */
    public String goodsName;

    /**
     * 请求页数量
     */
    public String numPerPage;

    /**
     * 当前请求页码
     */
    public String pageNum;


}
