/*
 * Builds a paged list request. advertType and classify choose which list is wanted, orderByFlag
 * carries the ordering flag, and pageNum with numPerPage select the page. All fields are private
 * and are set through setters. An int left unset stays 0, which lies outside the codes listed in
 * the field comments for advertType and classify.
 */
package cn.fenvelio.app.index.bean;

import java.io.Serializable;

public class MatrixRequestBean implements Serializable {
    // 1系列 | 2风格
    private int advertType;

    //1.热销榜,2.人气榜,3.收藏榜
    private int classify;

    private int numPerPage;

    private int orderByFlag;
    private int pageNum;

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getOrderByFlag() {
        return orderByFlag;
    }

    public void setOrderByFlag(int orderByFlag) {
        this.orderByFlag = orderByFlag;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
