package cn.fenvelio.app.commonbusiness.data.bean.h5;

/**
 * 此类属于接口 要 设置 或 第二次设置 标题的实体类封装 中 的一部分数据
 *
 * 通用bean
 */
public class HtmlTitleShare {

    /**
     * Every value is a string, including type, so compare type as text.
     */
    public String type;
    public String linkTitle;
    public String linkContent;
    public String iconURL;
    public String linkURL;
    public String path;
}
