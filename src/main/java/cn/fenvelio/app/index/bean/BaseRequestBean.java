package cn.fenvelio.app.index.bean;

/**
 * Paging part of the list requests: page number (from 1) and page size.
 */
public class BaseRequestBean {
    public int pageNum;
    public int numPerPage;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }
}
