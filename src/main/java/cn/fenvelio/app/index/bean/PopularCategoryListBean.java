/*
 * Holds one category tile as three strings: url, detail and name.
 */
package cn.fenvelio.app.index.bean;

public class PopularCategoryListBean {
    public String url;
    public String detail;
    public String name;
}
