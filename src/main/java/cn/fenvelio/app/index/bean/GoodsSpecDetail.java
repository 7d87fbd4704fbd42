/*
 * Pairs a spec title, which the single constructor sets, with the list of that spec's values; list
 * stays null until it is assigned.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class GoodsSpecDetail {
    public String title;
    public List<GoodsSpecItems> list;

    public GoodsSpecDetail(String title) {
        this.title = title;
    }

    // value的id为ID
    public static class GoodsSpecItems {
        /**
         * createTime : 1503639097000
         * id : 3
         * isEms : 1
         * isSelect : 0
         * sortNo : 0
         * specNameId : 1
         * value : 第一个
         */

        public long id;
        public long createTime;
        public long specNameId;
        public String value;
        public int isEms;
        /**
         * isSelect is an int flag, and it is 0 in the sample value.
         */
        public int isSelect;
        public int sortNo;
    }
}
