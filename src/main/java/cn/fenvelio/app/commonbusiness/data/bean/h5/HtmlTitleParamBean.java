package cn.fenvelio.app.commonbusiness.data.bean.h5;

/**
 * 此类用于接口 要 设置 或 第二次设置 标题的实体类封装
 *
 * 通用bean
 */
public class HtmlTitleParamBean {

    /**
     * Holds the title text and, as a nested object, the share data that goes with it.
     */
    public String htmlTitle;
    public HtmlTitleShare htmlTitleShare;
}
