/*
 * Holds one subcategory entry: its own id, a category name and a categoryId.
 */
package cn.fenvelio.app.index.bean;

public class LowerCategoryListBean {
    public long id;
    public String categoryName;
    public long categoryId;
}
