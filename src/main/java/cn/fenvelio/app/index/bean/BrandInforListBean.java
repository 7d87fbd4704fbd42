/*
 * Declares an empty type with no fields or methods.
 */
package cn.fenvelio.app.index.bean;

public class BrandInforListBean {
}
