/*
 * Groups theme goods under a type code; each goods entry holds an id, an image url, an int
 * imgSmall and a spec id.
 */
package cn.fenvelio.app.index.bean;

import java.util.ArrayList;

public class PopularGoodsListBean {
    public ArrayList<HomeThemeGoodsBean> homeThemeGoods;
    public int type;

    public static class HomeThemeGoodsBean {
        public long id;
        public String imgUrl;
        public int imgSmall;
        public long specId;
    }
}
