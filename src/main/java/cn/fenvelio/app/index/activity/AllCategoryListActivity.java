/*
 * Shows the goods of one navigation category as a two-column grid that loads ten items per page,
 * with pull-to-refresh, load-more and two sort toggles in a list header. The category id and title
 * come from a NavListBean passed as an intent extra. Every load goes through requestData, which
 * fills one shared request bean; on a reply it replaces the list for a refresh or appends for
 * load-more. mCurrentPageNo is advanced by onLoadMoreRequested and rolled back by the error
 * handler, while mData keeps the last reply so its total page count can stop paging.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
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
import cn.fenvelio.app.index.adapter.IndexAdapter;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AllCategoryListActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Mode flags for requestData. REFRESH restarts at page 1 and replaces the list; LOAD_MORE
     * requests mCurrentPageNo and appends.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Intent extra key under which the caller puts the NavListBean that picks the category.
     */
    public static final String NAVID = "nav_id";
    private RecyclerView mRv;
    private SmartRefreshLayout mSrl;
    private Context mContext;
    private TitleToolbar mTtb;
    private BaseQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> mAdapter;
    private NavCategoryRequestBean mRequestBean;
    private BannerProviderView mBpv;
    private TextView mTvJg;
    private TextView mTvXl;
    /**
     * Page last requested. It starts at 1 and changes only on a refresh, in onLoadMoreRequested,
     * or after a failed load-more.
     */
    private int mCurrentPageNo=1;
    private long mCategoryId;
    /**
     * Most recent reply, stored whatever its status; onLoadMoreRequested reads its page.totalPage.
     */
    private NavCategoryListBean mData;

    @Override
    public int getLayout() {
        return R.layout.activity_classify_location_list;
    }

    @Override
    public void initView() {
        mContext=this;
        mTtb = (TitleToolbar) findViewById(R.id.ttb);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mSrl = (SmartRefreshLayout) findViewById(R.id.srl);
        initRecycleview();
        // Without this extra, the title stays as laid out and mCategoryId stays 0, and that 0 is
        // then sent as the category.
        NavListBean navListBean = (NavListBean) getIntent().getSerializableExtra(NAVID);
        if (navListBean!=null){
            String name = navListBean.name;
            mTtb.setTitle(name);
            mCategoryId = navListBean.customContent;
        }
    }

    private void initRecycleview() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRv.setLayoutManager(gridLayoutManager);
        mAdapter = new IndexAdapter(R.layout.item_bzkc_01_01_01);
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setOnLoadMoreListener(this,mRv);
        mSrl.setOnRefreshListener(this);
        // The header holds the banner and the two sort toggles and sits above the grid as an
        // adapter header, so its views are looked up in headview rather than in the activity.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.view_all_category_list, null);
        mAdapter.addHeaderView(headview);
        mBpv = headview.findViewById(R.id.bpv);
        mTvJg = headview.findViewById(R.id.tv_jg);
        mTvXl = headview.findViewById(R.id.tv_xl);
    }

    @Override
    public void setData() {
        requestData(REFRESH);
    }

    private void requestData(final int isRefreshOrLoadMore) {
        // Created on the first load and then reused, so the sort flag set by onClick carries over
        // to later page requests.
        if (mRequestBean==null){
            mRequestBean = new NavCategoryRequestBean();
        }
        // A refresh also resets the page counter, so the next load-more continues from page 2. A
        // load-more uses the value that onLoadMoreRequested has already advanced.
        if(isRefreshOrLoadMore == REFRESH){
            mCurrentPageNo=1;
            mRequestBean.pageNum=1;
        }else{
            mRequestBean.pageNum=mCurrentPageNo;
        }
        mRequestBean.categoryId = mCategoryId;
        mRequestBean.numPerPage = 10;

        RequestFactory requestFactory =new RequestFactory(mContext);
        requestFactory.getNavCategoryList(mRequestBean, new Observer<NavCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NavCategoryListBean navCategoryListBean) {
                // Stored before the status check, so the next load-more check uses this reply's
                // page info even when the list is left unchanged.
                mData = navCategoryListBean;
                if(navCategoryListBean.status == 1){
                    // A missing or empty data list changes nothing, so a refresh that returns no
                    // items leaves the previous items on screen.
                    if(navCategoryListBean.data!=null && navCategoryListBean.data.size()>0){
                        if(isRefreshOrLoadMore == REFRESH){
                            mAdapter.setNewData(navCategoryListBean.data);
                        }else{
                            mAdapter.addData(navCategoryListBean.data);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Undoes the advance made in onLoadMoreRequested so that a retry asks for the same
                // page. If page 3 fails, mCurrentPageNo goes back to 2, and the next load-more
                // raises it to 3 again.
                if(isRefreshOrLoadMore == LOAD_MORE && mCurrentPageNo > 1){
                    mCurrentPageNo = mCurrentPageNo - 1;
                }
                mAdapter.loadMoreFail();
                mSrl.finishRefresh();
            }

            @Override
            public void onComplete() {
                // Both the load-more footer and the refresh header are finished, whichever kind of
                // load this was.
                mAdapter.loadMoreComplete();
                mSrl.finishRefresh();
            }
        });

    }

    @Override
    public void addListener() {
        mTvJg.setOnClickListener(this);
        mTvXl.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_jg:
                // Both toggles write the same identification field, so the last one tapped decides
                // what is sent. tv_jg sends 1 when selected and 0 when not; tv_xl sends 2 when
                // selected and 5 when not. The other toggle keeps its look but no longer affects
                // the request. Each tap reloads from page 1.
                mTvJg.setSelected(!mTvJg.isSelected());
                if(mTvJg.isSelected()){
                    mRequestBean.identification=1;
                }else{
                    mRequestBean.identification=0;
                }
                requestData(REFRESH);
                break;
            case R.id.tv_xl:
                mTvXl.setSelected(!mTvXl.isSelected());
                if(mTvXl.isSelected()){
                    mRequestBean.identification=2;
                }else{
                    mRequestBean.identification=5;
                }
                requestData(REFRESH);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons exist only from API 23. Older versions get a black status bar with
        // the default light icons instead.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true,0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, page 2 advances to 3 and loads it, while at page 3 the footer switches
        // to its end state. This relies on mData holding a reply from an earlier load.
        if(mCurrentPageNo < mData.page.totalPage) {	//如果当前页小于总页数,则可请求下一页
            mCurrentPageNo = mCurrentPageNo + 1;
            requestData(LOAD_MORE);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing identification sends no sort flag, and both toggles are deselected so their
        // look matches the request.
        mRequestBean.identification = null;
        mTvJg.setSelected(false);
        mTvXl.setSelected(false);
        requestData(REFRESH);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into getData(), and that item's id opens the goods
        // detail screen.
        long id = mAdapter.getData().get(position).id;
        UIManager.getInstance().entryGoodsDetailActivity(this,id);
    }
}
