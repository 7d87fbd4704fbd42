/*
 * Builds a paged, pull-to-refresh list screen where subclasses supply only an adapter and a
 * request. initView binds the subclass adapter to the RecyclerView inside the refresh layout.
 * setData creates the load-more helper and starts an automatic refresh. Each refresh or load-more
 * runs fetchData, which sends the helper's page size and page number through the subclass
 * observable and routes the result through mapData and inflateData. setData must run before any
 * fetch, because the helper is only created there.
 */
package cn.fenvelio.app.my.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.fragment.BaseFragment;
import cn.fenvelio.app.commonbusiness.base.util.LoadMoreUtil;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SpaceItemDecoration;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment implements OnRefreshListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRcView;
    private BaseQuickAdapter mAdapter;
    private LoadMoreUtil mLoadMoreUtil;

    @Override
    public int getLayout() {
        return R.layout.base_list_fragment;
    }

    @Override
    public void initView(View view) {
        // The root view is cast directly, so base_list_fragment must have a SmartRefreshLayout as
        // its root.
        mRefreshLayout = (SmartRefreshLayout) view;
        mRcView = view.findViewById(R.id.rc_view);
        mAdapter = initAdapter();
        mAdapter.bindToRecyclerView(mRcView);

    }

    /***
     * @param height 单位： 1 dp
     */
    public void addDivider(int height) {
        // The height is given in dp and converted to pixels, so addDivider(1) leaves one dp
        // between items.
        mRcView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(height), 0));
    }

    protected abstract BaseQuickAdapter initAdapter();


    @Override
    public void setData() {
        // Each call builds a new helper, and the adapter's load-more requests come back into
        // fetchData.
        mLoadMoreUtil = new LoadMoreUtil(getActivity(), mRcView, mAdapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchData();
            }
        });
        // autoRefresh fires onRefresh through the listener set in addListener, and onRefresh loads
        // the first page.
        mRefreshLayout.autoRefresh();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    private void fetchData() {
        Map<String, Object> map = new HashMap<>();
        map.put("numPerPage", mLoadMoreUtil.getPageSize());
        map.put("pageNum", mLoadMoreUtil.getPageNum());
        ReqUtil.request(getActivity(), getObservable(map), new Consumer<BaseEntity<T>>() {
            @Override
            public void accept(BaseEntity<T> t) throws Exception {
                // A true result means the subclass already called inflateData. Otherwise the data
                // is cast to a raw List, so a non-list T without an override throws
                // ClassCastException here.
                if (!mapData(t.getData())) {
                    inflateData((List) t.getData());
                }
            }
        }, new Consumer<BaseEntity<T>>() {
            @Override
            public void accept(BaseEntity<T> tBaseEntity) throws Exception {
                mRefreshLayout.finishRefresh(false);
                mLoadMoreUtil.loadMoreFail();
            }
        }, new Consumer<ApiException>() {
            @Override
            public void accept(ApiException e) throws Exception {
                mRefreshLayout.finishRefresh(false);
                mLoadMoreUtil.loadMoreFail();
            }
        });
    }

    /**
     * The default returns false, so fetchData uses the data itself as the list. An override that
     * returns true must call inflateData itself, or this page never finishes the refresh.
     */
    public boolean mapData(T t) {
        return false;
    }


    protected abstract Observable<BaseEntity<T>> getObservable(Map map);

    public void inflateData(List data) {
        // The refresh is finished as successful before the page is handed to the helper; this runs
        // for first pages and for load-more pages alike.
        mRefreshLayout.finishRefresh();
        mLoadMoreUtil.handleLoadMore(data);
    }

    public void setRefresh() {
        mLoadMoreUtil.reset();
        fetchData();
    }


    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset comes before the fetch so that fetchData reads the paging values after the
        // reset.
        mLoadMoreUtil.reset();
        fetchData();
    }

    @Override
    public void initImmersionBar() {

    }

    public RecyclerView getRcView() {
        return mRcView;
    }
}
