/*
 * Declares a single private int type with no accessors.
 */
package cn.fenvelio.app.index.bean;

public class NewGoodsCategoryListBean {
    private int type;
}
