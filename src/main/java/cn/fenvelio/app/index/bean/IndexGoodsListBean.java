/*
 * Holds one goods entry for a list: name, title, url, price, originalPrice, sellNumber and kucun.
 */
package cn.fenvelio.app.index.bean;

public class IndexGoodsListBean {
    public String name;
    public double price;
    public int kucun;
    public int sellNumber;
    public double originalPrice;
    public String title;
    public String url;
}
