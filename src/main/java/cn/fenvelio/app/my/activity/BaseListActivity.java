/*
 * Provides a reusable paged list screen with a title bar, a header container, a pull-to-refresh
 * layout and a RecyclerView driven by a subclass-supplied adapter. Subclasses supply the adapter
 * through initAdapter and the request through getObservable. This class adds the page parameters,
 * runs the request and hands each page to LoadMoreUtil. A pull refresh resets paging and loads
 * again, and reaching the list end loads the next page through the same fetchData path. setData
 * must run after initView, because LoadMoreUtil needs the bound adapter and onRefresh needs
 * mLoadMoreUtil.
 */
package cn.fenvelio.app.my.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.LoadMoreUtil;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SpaceItemDecoration;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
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

/***
 * 可以用于 下拉刷新加载更多  一个headerview 加上 Rc 的列表的场景
 *
 */
public abstract class BaseListActivity<T extends List> extends BaseActivity
        implements OnRefreshListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRcView;
    private FrameLayout mHeaderContainer;
    private BaseQuickAdapter mAdapter;
    private LoadMoreUtil mLoadMoreUtil;
    private TitleToolbar titleToolbar;



    @Override
    public int getLayout() {
        return R.layout.base_list_activity;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mHeaderContainer = findViewById(R.id.header_container);
        mRcView = findViewById(R.id.rc_view);
        titleToolbar=findViewById(R.id.title_tool_bar);

        titleToolbar=findViewById(R.id.title_tool_bar);
        // The title comes from the activity's label; subclasses can overwrite it later through
        // getToolbar.
        titleToolbar.setTitle(getTitle().toString());

        Log.e("==Base",getTitle().toString());

        // initAdapter runs here inside initView, so a subclass that reads intent extras in
        // initAdapter has them set once super.initView() returns.
        mAdapter = initAdapter();
        mAdapter.bindToRecyclerView(mRcView);
    }


    public void addDivider(int dp) {
        // Each call adds another decoration rather than replacing an earlier one.
        mRcView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(dp), 0));
    }

    public void addHeader(View view) {
        // Views added here stack in the FrameLayout in call order, above the list.
        mHeaderContainer.addView(view);
    }

    @Override
    public void setData() {
        // The load-more listener reuses fetchData, so a refresh and a next-page load share one
        // request path and differ only in the page state that LoadMoreUtil holds.
        mLoadMoreUtil = new LoadMoreUtil(this, mRcView, mAdapter,
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        fetchData();
                    }
                });

        mRefreshLayout.autoRefresh();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    private void fetchData() {
        Map<String, Object> params = new HashMap<>();
        // Page size and page number are read from LoadMoreUtil at call time, which is why
        // onRefresh resets it before calling fetchData.
        params.put("numPerPage", mLoadMoreUtil.getPageSize());
        params.put("pageNum", mLoadMoreUtil.getPageNum());


        ReqUtil.request(this, getObservable(params), new Consumer<BaseEntity<T>>() {
            @Override
            public void accept(BaseEntity<T> t) throws Exception {

                // If a subclass returns true from mapData, it takes over the page handling, and
                // nothing else in this path finishes the refresh or updates load-more state.
                if (!mapData(t.getData())) {
                    inflateData(t.getData());
                }
            }
        }, new Consumer<BaseEntity<T>>() {
            @Override
            public void accept(BaseEntity<T> tBaseEntity) throws Exception {
                // Passing false marks the refresh as failed, and loadMoreFail lets the page
                // request be retried.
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

    public boolean mapData(T data) {

        // By default a subclass consumes nothing, so every page goes to inflateData.
        return false; //默认不处理， 将再由子类决定
    }

    /***
     * 处理数据
     * @param data
     */
    public void inflateData(List data) {
        // Ends the pull-refresh animation and then passes the page list to LoadMoreUtil.
        mRefreshLayout.finishRefresh();
        mLoadMoreUtil.handleLoadMore(data);
    }


    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so the request asks for the first page again.
        mLoadMoreUtil.reset();
        fetchData();
    }

    public RecyclerView getRcView() {
        return mRcView;
    }

    public TitleToolbar getToolbar(){
        return titleToolbar;
    }

    public void disableLoadmore(){
        // Turns off end-of-list page requests; pull refresh still calls fetchData.
        mLoadMoreUtil.loadMoreEnable(false);
    }

    /**
     * 根据分页参数构建列表请求
     * @param params 分页参数
     * @return 列表请求
     */
    protected abstract   Observable<BaseEntity<T>> getObservable(Map<String, Object> params);

    /***
     * 初始化Adapter
     * @return
     */
    protected abstract BaseQuickAdapter initAdapter();

}
