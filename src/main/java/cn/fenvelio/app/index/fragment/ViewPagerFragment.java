/*
 * Shows one category's goods as a two-column grid inside a MyViewPager page and pages through them
 * ten at a time. The constructor stores the category id, the starting page, the shared
 * SmartRefreshLayout and the pager slot. onCreateView inflates the layout and registers it with
 * the pager for that slot, then inIt builds the adapter and fires the first request.
 * requestLowerList sends categoryId, pageNum and the page size through RequestFactory and either
 * replaces or appends the result. onLoadMoreRequested advances pageNum while it is below
 * mTotalPage, and a failed load-more steps it back.
 */
package cn.fenvelio.app.index.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.view.EmptyDataView;
import cn.fenvelio.app.index.adapter.IndexAdapter;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.view.MyViewPager;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情页的内容
 */

@SuppressLint("ValidFragment")
public class ViewPagerFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private List<NavCategoryListBean.DataBean> dataBeans = new ArrayList<>();
    private View view;
    private RecyclerView rvCommodity;
    private BaseQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> mIndexAdapter;
    private EmptyDataView emptyView;
    private GridLayoutManager mLayoutManager;
    private int mCurrentPage = 1;
    /**
     * Total page count from the last response that had a page block. It stays 0 until then, so a
     * load-more before the first answer just ends loading.
     */
    private int mTotalPage;
    private NavCategoryRequestBean mNavCategoryRequest;
    private long categoryId;
    /**
     * Page number sent with the next request. onLoadMoreRequested advances it, and it is rolled
     * back if that request fails.
     */
    private int pageNum;
    public ViewPagerFragment fragment;
    private SmartRefreshLayout mSrl;
    private int position;
    private MyViewPager myViewPager;
    /**
     * Set just before a load-more request and consumed by requestLowerList, so only that request
     * undoes the page increment on error.
     */
    private boolean mLoadingMore;

    @SuppressLint("ValidFragment")
    public ViewPagerFragment(long categoryId, int pageNum, SmartRefreshLayout srl, int postion, MyViewPager viewpager) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
        mSrl = srl;
        this.position = postion;
        myViewPager = viewpager;
        Log.e("ViewPagerF","ViewPagerFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("ViewPagerF","onCreateView");
        fragment = this;
        view = inflater.inflate(R.layout.fragment_viewpager_comm, container, false);
        mNavCategoryRequest = new NavCategoryRequestBean();
        inIt(view);
        // Hands the inflated view to the pager for this position before any data arrives.
        myViewPager.setObjectForPosition(view, position);
        return view;
    }

    @Nullable
    @Override
    public View getView() {
        Log.e("ViewPagerF","getView");
        // Returns the view kept from onCreateView, so it is null until that has run.
        return view;
    }


    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        // pageNum is passed as the second argument of requestLowerList, where 0 replaces the list
        // and any other value appends.
        requestLowerList(categoryId, pageNum);
    }

    public ViewPagerFragment getInstant(){
        return fragment;
    }

    /**
     * loadType selects the adapter call: 1 replaces the rows, 2 appends them, 3 only marks the
     * current load-more done, and anything else marks that no more pages exist. The list is stored
     * in dataBeans in every case.
     */
    public void setData(List<NavCategoryListBean.DataBean> data, int loadType) {
        dataBeans = data;
        if (loadType == 1) {
            mIndexAdapter.setNewData(data);
        } else if (loadType == 2) {
            mIndexAdapter.addData(data);
        }else if (loadType == 3){
            mIndexAdapter.loadMoreComplete();
        } else{
            mIndexAdapter.loadMoreEnd();
        }
    }

    private void inIt(View view) {
        rvCommodity = view.findViewById(R.id.rv_commodity);
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvCommodity.setLayoutManager(mLayoutManager);
        mIndexAdapter = new IndexAdapter(R.layout.item_bzkc_01_01_01);
        rvCommodity.setAdapter(mIndexAdapter);
        // Load-more is bound to rvCommodity, so it is registered after the adapter is attached
        // there.
        mIndexAdapter.setOnLoadMoreListener(this, rvCommodity);
        emptyView = new EmptyDataView(getActivity());
        mIndexAdapter.setOnItemClickListener(this);
        // First request: a starting page of 0 replaces the rows, and any other value appends them.
        requestLowerList(categoryId, pageNum);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long id = mIndexAdapter.getData().get(position).id;
        UIManager.getInstance().entryGoodsDetailActivity(getActivity(), id);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mTotalPage 3, pages 1 and 2 each lead to one more request, while at page 3
        // the list ends.
        if (pageNum < mTotalPage) {
            pageNum++;
            mLoadingMore = true;
            // A second argument of 1 makes the response append to the current rows.
            requestLowerList(categoryId, 1);
        } else {
            mIndexAdapter.loadMoreEnd();
        }
    }

    /**
     * 请求底层类别列表
     */
    private void requestLowerList(long categoryId, final int loadMoreOrRefresh) {
        // Copies and clears the flag at once, so a later request does not inherit it.
        final boolean loadMore = mLoadingMore;
        mLoadingMore = false;
        mNavCategoryRequest.categoryId = categoryId;
        mNavCategoryRequest.pageNum = pageNum;
        mNavCategoryRequest.numPerPage = 10;
        new RequestFactory(getActivity()).getLowerCategoryList(mNavCategoryRequest, new Observer<NavCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NavCategoryListBean navCategoryListBean) {
                Print.d("==newnewnew", navCategoryListBean.status + "");
                Log.e("==newData", navCategoryListBean.data.toString());
                NavCategoryListBean.PageBean page = navCategoryListBean.page;
                // Responses without a page block leave both the total and the rows unchanged.
                if (page != null) {
                    mTotalPage = page.totalPage;
                    // 0 replaces the adapter data; any other value appends.
                    if (loadMoreOrRefresh == 0) {
                        mIndexAdapter.setNewData(navCategoryListBean.data);
                    } else {
                        mIndexAdapter.addData(navCategoryListBean.data);
                    }
                }
                Print.d("qqq","onNext");
            }

            @Override
            public void onError(Throwable e) {
                Print.d("qqq","onError分类出错");
                // Only a failed load-more undoes the increment from onLoadMoreRequested, so the
                // next try asks for the same page again.
                if (loadMore) {
                    pageNum--;
                }
                // Ends both indicators on failure too, so neither is left running.
                mSrl.finishRefresh();
                mIndexAdapter.loadMoreComplete();
            }

            @Override
            public void onComplete() {
                Print.d("qqq","onComplete分类出错");
                mIndexAdapter.loadMoreComplete();
                mSrl.finishRefresh();
            }
        });
    }
}
