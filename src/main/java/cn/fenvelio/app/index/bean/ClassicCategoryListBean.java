/*
 * Pairs a type value with two holders, bean1 and bean2, that hold the same three strings in a
 * different order. The constants type1 = 1 and type2 = 2 name the values type is compared against.
 */
package cn.fenvelio.app.index.bean;

public class ClassicCategoryListBean {
    public int type;
    public Bean1 bean1;
    public Bean2 bean2;

    public final static int type1 = 1;
    public final static int type2 = 2;

    public static class Bean1{
        public String title;
        public String detail;
        public String url;
    }

    public static class Bean2{
        public String detail;
        public String title;
        public String url;
    }
}
