/*
 * Shows newly arrived goods in a two-column grid, loaded page by page, with a header row of sort
 * and filter tabs. initView reads the category from the intent and builds the grid, adapter and
 * header, and setData then asks for the first page. The tabs, pull-to-refresh and the adapter's
 * load-more callback all go through requestData, which shares one NewGoodsRequestBean and the page
 * counter. A refresh resets to page 1 and replaces the list, while a load-more appends the next
 * page. The last response, kept in mData, tells onLoadMoreRequested how many pages exist.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.BannerProviderView;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.index.adapter.NewGoodsListAdapter;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.index.bean.NewGoodsRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 新到货商品
 */
public class NewGoodsListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private TitleToolbar mTtb;
    private RecyclerView mRv;
    private SmartRefreshLayout mSrl;
    private BannerProviderView mBpv;
    private TextView mTvJg;
    private TextView mTvXl;
    private TextView mTvQb;
    private TextView mTvBzkc;
    private TextView mTvZxsp;
    /**
     * Intent extra key for a serialized NavListBean; its customContent becomes mCategoryId.
     */
    public static final String NAVID = "nav_id";
    private BaseQuickAdapter<NewGoodsListBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * Created on the first requestData call and reused afterwards. Tab clicks and onRefresh change
     * its identification and label, so every later request keeps the last chosen sort and filter.
     */
    private NewGoodsRequestBean mRequestBean;
    /**
     * REFRESH and LOAD_MORE are the modes passed to requestData. They decide whether the page
     * resets to 1 and whether the results replace or extend the adapter's data.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Page number of the last load-more request that has not failed; only onLoadMoreRequested
     * advances it.
     */
    private int mCurrentPageNo = 1;
    /**
     * Last response whose data was not null; its page.totalPage is the limit that
     * onLoadMoreRequested checks.
     */
    private NewGoodsListBean mData;
    private Context mContext;
    /**
     * Stays 0 when the intent carries no NavListBean.
     */
    private long mCategoryId;

    @Override
    public int getLayout() {
        return R.layout.activity_classify_location_list;
    }

    @Override
    public void initView() {
        // Set before initRecycleview, which uses mContext for the layout manager and for the
        // header inflater.
        mContext = this;
        mTtb = findViewById(R.id.ttb);
        mRv = findViewById(R.id.rv);
        mSrl = findViewById(R.id.srl);
        initRecycleview();
        Intent intent = getIntent();
        NavListBean navListBean = (NavListBean) intent.getSerializableExtra(NAVID);
        if (navListBean != null) {
            mCategoryId = navListBean.customContent;
        }

    }

    private void initRecycleview() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRv.setLayoutManager(gridLayoutManager);
        mAdapter = new NewGoodsListAdapter(R.layout.item_bzkc_01_01_01);
        mRv.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView lets it attach the header and the load-more
        // footer to this list.
        mAdapter.bindToRecyclerView(mRv);

        mAdapter.setOnLoadMoreListener(this, mRv);
        mSrl.setOnRefreshListener(this);

        // Inflated without a parent and added as the adapter's header. This is why the tab views
        // below are found inside headview and not in the activity layout.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.view_new_goods_list, null);

        mAdapter.addHeaderView(headview);

        mBpv = headview.findViewById(R.id.bpv);
        mTvJg = headview.findViewById(R.id.tv_jg);
        mTvXl = headview.findViewById(R.id.tv_xl);
        mTvQb = headview.findViewById(R.id.tv_qb);
        mTvBzkc = headview.findViewById(R.id.tv_bzkc);
        mTvZxsp = headview.findViewById(R.id.tv_zxsp);

        // The all tab starts selected, which matches the first request: it has no label filter.
        mTvQb.setSelected(true);
    }

    @Override
    public void setData() {
        requestData(REFRESH);
    }

    /**
     * Works out the page to ask for. A refresh sets both the counter and pageNum to 1. A load-more
     * uses the counter that onLoadMoreRequested has already raised: after page 2 is shown, the
     * counter is 3 and pageNum becomes 3. requestedPageNo records which page this call asked for,
     * so that onError can tell whether a newer request has moved the counter since.
     */
    private void requestData(final int isRefreshOrLoadMore) {
        if (mRequestBean == null) {
            mRequestBean = new NewGoodsRequestBean();
        }
        if (isRefreshOrLoadMore == REFRESH) {
            mCurrentPageNo = 1;
            mRequestBean.pageNum = 1;
        } else {
            mRequestBean.pageNum = mCurrentPageNo;
        }
        final int requestedPageNo = mCurrentPageNo;
        // Each request asks for 10 items.
        mRequestBean.numPerPage = 10;

        //获取新品商品
        RequestFactory requestFactory = new RequestFactory(mContext);
        requestFactory.getNewGoodsList(mRequestBean, new Observer<NewGoodsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewGoodsListBean newGoodsListBean) {
                // A response without data is skipped. The list and mData stay as they were, and
                // onComplete still stops the loading indicators.
                if (newGoodsListBean.data == null) {
                    return;
                }
                mData = newGoodsListBean;

                if (isRefreshOrLoadMore == REFRESH) {
                    mAdapter.setNewData(newGoodsListBean.data);
                } else {
                    mAdapter.addData(newGoodsListBean.data);
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more rolls the counter back only if nothing has moved it since, so
                // the next scroll asks for the same page again. Example: the counter is at 3 and
                // the request for page 3 fails, so the counter drops to 2 and the next load-more
                // asks for page 3 again.
                if (isRefreshOrLoadMore == LOAD_MORE && mCurrentPageNo == requestedPageNo) {
                    mCurrentPageNo--;
                }
                // Both the load-more footer and the refresh animation are stopped, whichever kind
                // of request failed.
                mAdapter.loadMoreFail();
                mSrl.finishRefresh();

            }

            @Override
            public void onComplete() {
                // Ends the adapter's load-more state and the pull-to-refresh animation after a
                // successful response.
                mAdapter.loadMoreComplete();
                mSrl.finishRefresh();

            }
        });
    }

    @Override
    public void addListener() {

        mTvJg.setOnClickListener(this);
        mTvXl.setOnClickListener(this);
        mTvQb.setOnClickListener(this);
        mTvBzkc.setOnClickListener(this);
        mTvZxsp.setOnClickListener(this);

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Integer identification = 1;

        Integer label = 0;

        // Every tab updates mRequestBean and then reloads from page 1, so results from different
        // filters are never appended together.
        switch (v.getId()) {
            case R.id.tv_jg:
                // The price tab toggles: selected sends identification 1, deselected sends 0.
                mTvJg.setSelected(!mTvJg.isSelected());

                if (mTvJg.isSelected()) {
                    identification = 1;

                    mRequestBean.identification = identification;

                } else {
                    label = 0;
                    mRequestBean.identification = label;

                }

                requestData(REFRESH);
                break;
            case R.id.tv_xl:

                // The sales tab toggles: selected sends identification 2, deselected sends 5.
                mTvXl.setSelected(!mTvXl.isSelected());

                if (mTvXl.isSelected()) {
                    identification = 2;
                    mRequestBean.identification = identification;

                } else {
                    identification = 5;
                    mRequestBean.identification = identification;

                }

                requestData(REFRESH);
                break;
            // The all, bzkc and zxsp tabs act as one single-choice group. They set label to null,
            // 0 and 1 in turn, and each keeps exactly one of the three selected.
            case R.id.tv_qb:
                mTvQb.setSelected(true);
                mTvBzkc.setSelected(false);
                mTvZxsp.setSelected(false);

                mRequestBean.label = null;

                requestData(REFRESH);
                break;
            case R.id.tv_bzkc:
                mTvQb.setSelected(false);
                mTvBzkc.setSelected(true);
                mTvZxsp.setSelected(false);
                mRequestBean.label = label;

                requestData(REFRESH);

                break;
            case R.id.tv_zxsp:
                mTvQb.setSelected(false);
                mTvBzkc.setSelected(false);
                mTvZxsp.setSelected(true);
                mRequestBean.label = 1;

                requestData(REFRESH);
                break;
        }
    }

    //针对23以上修改状态栏文字颜色
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                    fitsSystemWindows(true).
                    statusBarColor(R.color.colorPrimaryDark).
                    init();
        } else {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清

            ImmersionBar.with(this).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.common_black_000000).
                    init();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Reads mData from an earlier response. Example: with totalPage 4 and the counter at 2,
        // the counter becomes 3 and page 3 is requested; with the counter at 4, the adapter is
        // told there is nothing more to load.
        if (mCurrentPageNo < mData.page.totalPage) {
            mCurrentPageNo++;
            requestData(LOAD_MORE);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh clears both filters and resets the tabs to all, so the reloaded first
        // page is unfiltered and unsorted.
        mRequestBean.identification = null;
        mRequestBean.label = null;
        mTvJg.setSelected(false);
        mTvXl.setSelected(false);
        mTvQb.setSelected(true);
        mTvBzkc.setSelected(false);
        mTvZxsp.setSelected(false);
        requestData(REFRESH);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id of the tapped item is handed to the goods detail screen.
        NewGoodsListBean.DataBean itemBean = mAdapter.getData().get(position);
        long id = itemBean.id;
        UIManager.getInstance().entryGoodsDetailActivity(this, id);
    }
}
