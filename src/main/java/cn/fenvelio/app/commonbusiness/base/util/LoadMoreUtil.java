/*
 * Drives page-by-page loading for a RecyclerView backed by a BaseQuickAdapter. The constructor
 * attaches the load-more listener, and the caller then requests page getPageNum() of getPageSize()
 * items and hands the result to handleLoadMore. That method replaces or appends the adapter's
 * list, sets the load-more footer state and advances the page counter. reset() returns to page 1,
 * so the next result replaces the list instead of being appended. mObj1, mObj2 and the type are
 * caller-owned values kept next to the paging state.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LoadMoreUtil {
    private BaseQuickAdapter mAdapter;

    /**
     * Next page to request, counting from 1. handleLoadMore increments it and reset sets it back
     * to 1.
     */
    private int pageNum;
    private int pageSize;


    private Object mObj1;
    private Object mObj2;

    private int mType = -1;

    /**
     * Kept so that loadMoreEnable can attach the same listener again after detaching it.
     */
    private final BaseQuickAdapter.RequestLoadMoreListener mListener;
    private final RecyclerView mRcView;

    public LoadMoreUtil(Context context, RecyclerView rcView, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener listener) {
        mAdapter = adapter;
        pageNum = 1;
        pageSize = 10;
        mRcView = rcView;
        // 调用此方法，当item不够分页条数时，不显示加载更多
        adapter.disableLoadMoreIfNotFullPage();
        // 当倒数第几个的条目的时候，加载下一页的数据
        adapter.setPreLoadNumber(3);

        mListener = listener;
        adapter.setOnLoadMoreListener(listener, rcView);
    }

    /**
     * 描述：设置显示提示的view
     */
    public void setEmptyView(View view) {
        mAdapter.setEmptyView(view);
    }

    public void loadMoreEnable(boolean loadMoreEnable) {
        // Passing false attaches a null listener, so scrolling no longer triggers loading. Passing
        // true restores the listener given to the constructor.
        mAdapter.setOnLoadMoreListener(loadMoreEnable ? mListener : null, mRcView);
    }

    /**
     * 描述：加载数据后处理
     */
    public void handleLoadMore(List data) {
        if (data != null && data.size() > 0) {
            // A non-empty first page replaces the adapter contents, while later pages are
            // appended.
            if (pageNum == 1) {
                mAdapter.setNewData(data);

                //第一页数据小于分页条数，不显示加载更多
                if (data.size() < pageSize) {
                    // Example: with pageSize 10, a first page of 7 items ends loading at once
                    // because 7 < 10. A full first page of 10 leaves loading on until a later page
                    // comes back empty.
                    mAdapter.loadMoreEnd(true);
                }
            } else {
                List mData = mAdapter.getData();

                //防止重复加载数据，出现重复item
                if (mData.containsAll(data)) {
                    return;
                }

                mAdapter.addData(data);
            }

            mAdapter.loadMoreComplete();
        } else {
            // A null or empty result on the first page clears the adapter. On any page it ends
            // loading.
            if (pageNum == 1 ) {
                mAdapter.setNewData(null);
            }

            //没有更多数据，不显示加载更多
            mAdapter.loadMoreEnd(false);
        }

        // Also runs after an empty page, so call reset before reloading from the start.
        pageNum++;
    }

    /**
     * 描述：加载完成
     *
     */
    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
    }

    /**
     * 描述：停止android中的自动加载更多功能，并隐藏ui
     *
     */
    public void stopLoadMore() {
        // Finishes any load in progress, then turns load more off.
        mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(false);
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getType() {
        return mType;
    }

    public void reset() {
        // Leaves mType and pageSize unchanged.
        mObj1 = null;
        mObj2 = null;
        pageNum = 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }


    public void setObj1(Object obj1) {
        mObj1 = obj1;
    }

    public void setObj2(Object obj2) {
        mObj2 = obj2;
    }

    public Object getObj1() {
        return mObj1;
    }

    public Object getObj2() {
        return mObj2;
    }

    public void setType(int type) {
        mType = type;
    }
}
