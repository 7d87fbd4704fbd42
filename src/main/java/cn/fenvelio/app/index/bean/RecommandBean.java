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

    public static class DataBean {
        private long id;
        private String headline;
        private String icon;
        private int clicks;
        private String gmtCreate;

        public long getId() {
            return id;
        }

        public String getHeadline() {
            return headline;
        }

        public String getIcon() {
            return icon;
        }

        public int getClicks() {
            return clicks;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }
    }
}
