package cn.fenvelio.app.index.bean;

import java.util.List;

/**
 * One page of a marketing matrix list (no envelope).
 */
public class RecommandBean {
    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PageBean {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }

    /** A row of the list: the same article fields as the case and plan lists. */
    public static class DataBean extends CaseRecommandBean {
    }
}
