/*
 * Three-level category tree: top categories, their children and their grandchildren, each with a
 * name, id and image URL. Only the top level holds its id as a String.
 */
package cn.fenvelio.app.classify.bean;

import java.util.List;

public class AllClassifyListBean {

    public String name;
    public String id;
    public String categoryImgUrl;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {

        public long id;
        public String name;
        public String categoryImgUrl;
        public List<ChildrenBean> children;

        public static class ChildrenBean {

            public long id;
            public String name;
            public String categoryImgUrl;
        }
    }
}
