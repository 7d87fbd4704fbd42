package cn.fenvelio.app.index.bean;

/**
 * The other fields are primitives, so they always carry a value and are 0 when unset.
 */
public class NavCategoryRequestBean {

    /**
     * pageNum : 1
     * numPerPage : 10
     * categoryId : 1
     * identification : 1 被选中的参数，传值为1
     */
    // 页码
    public int pageNum;
    // 页面个数
    public int numPerPage;
    // id
    public long categoryId;
    // 热销参数，对应int下的  热销（null）	|	新品（1）
    public Integer identification;



}
