/*
 * Shows paged search results for a keyword passed in the launching intent, in a two-column grid
 * whose header holds two sort toggles and a radio group filter. initView reads the keyword, saves
 * it to search history, builds the list and fires the first refresh. requestData copies the
 * keyword, the page size and the page number into the shared mRequestBean and sends it; its
 * observer replaces the rows on refresh or appends them on load-more. The radio group sets label,
 * the header toggles set identification, and pull-to-refresh resets both, so every request carries
 * whatever filter state those handlers last wrote. mCurrentPage and mTotalPageNum together decide
 * whether load-more asks for another page.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.SearchHistoryDBUtil;
import cn.fenvelio.app.commonbusiness.router.RouterService;
import cn.fenvelio.app.index.adapter.SearchListAdapter;
import cn.fenvelio.app.index.bean.NavGoodsListRequestBean;
import cn.fenvelio.app.index.bean.SearchListBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.telridor.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchGooodsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    private ImageView mIvReturn;
    private EditText mEtSearch;
    private RecyclerView mRv;
    private SmartRefreshLayout mSrl;
    private Context mContext;
    private String mKeyword;
    private BaseQuickAdapter mSearchGoodsAdapter;
    /**
     * Page most recently asked for: set to 1 on refresh, raised by one before a load-more request,
     * and stepped back if that request fails.
     */
    private int mCurrentPage;
    /**
     * Total pages from the last status-1 response; it stays 0 until one arrives, so an earlier
     * load-more call ends loading at once.
     */
    private int mTotalPageNum;
    /**
     * Mode tags passed to requestData and compared with equals; any value other than REFRESH is
     * treated as a load-more.
     */
    private final String REFRESH = "refresh";
    private final String LOAD_MORE = "loadMore";
    private RouterService routerService;
    /**
     * Filter state shared by every request; handlers change label and identification here and then
     * start a refresh.
     */
    private NavGoodsListRequestBean mRequestBean;
    private RadioGroup rgCheckVip;
    private RadioButton rbtCheck1, rbtCheck2;
    private TextView tvJg,tvXl;

    @Override
    public int getLayout() {
        return R.layout.shop_activity_search_goods;
    }

    @Override
    public void initView() {
        mContext = this;
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mSrl = (SmartRefreshLayout) findViewById(R.id.srl);

        // The same keyword is reused for every page and filter change; the search field only shows
        // it.
        mKeyword = getIntent().getStringExtra("keyword");
        SearchHistoryDBUtil.getInstance().saveKeyword(mKeyword);
        mEtSearch.setText(mKeyword);
        initRecycleview();
        if (mRequestBean == null) {
            mRequestBean = new NavGoodsListRequestBean();
        }
        // Filtering starts at label 0, the same value the first radio button sets.
        mRequestBean.label = 0;

        requestData(REFRESH);
    }

    /**
     * Builds and sends one page request, with 20 rows per page. A refresh always asks for page 1,
     * and a load-more asks for whatever mCurrentPage the caller has already set.
     */
    private void requestData(final String loadOrRefresh) {
        mRequestBean.setGoodsName(mKeyword);
        mRequestBean.setNumPerPage(20);
        if (loadOrRefresh.equals(REFRESH)) {
            mCurrentPage = 1;
            mRequestBean.setPageNum(1);
        } else {
            mRequestBean.setPageNum(mCurrentPage);
        }
        // Captured so onError can tell whether a newer request has moved mCurrentPage since this
        // one was sent.
        final int requestedPage = mCurrentPage;
        new RequestFactory(mContext).getSearchGoodsList(mRequestBean, new Observer<SearchListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchListBean searchListBean) {
                // Only status 1 updates the total page count and the list. An empty or null data
                // list clears the rows on refresh and leaves them as they are on load-more.
                if (searchListBean.getStatus() == 1) {
                    // The total is refreshed on every status-1 reply, so onLoadMoreRequested
                    // always compares against the latest value.
                    mTotalPageNum = searchListBean.getPage().getTotalPage();
                    List<SearchListBean.Data> data = searchListBean.getData();
                    int totalCount = searchListBean.getPage().getTotalCount();
                    if (data != null && data.size() > 0) {
                        if (loadOrRefresh.equals(REFRESH)) {
                            mSearchGoodsAdapter.setNewData(data);
                        } else {
                            mSearchGoodsAdapter.addData(data);
                        }
                    } else if (loadOrRefresh.equals(REFRESH)) {
                        // Clears the old rows so that a refresh with no results shows an empty
                        // list.
                        mSearchGoodsAdapter.setNewData(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back a failed load-more so the same page is asked for again. For example,
                // if page 3 fails while mCurrentPage is still 3, it goes back to 2 and the next
                // load-more asks for 3 again.
                if (loadOrRefresh.equals(LOAD_MORE) && mCurrentPage == requestedPage) {
                    mCurrentPage = requestedPage - 1;
                }
                // The same observer serves both modes, so both the pull-to-refresh spinner and the
                // load-more footer are stopped.
                mSrl.finishRefresh();
                mSearchGoodsAdapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
                mSrl.finishRefresh();
                mSearchGoodsAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * Wires a two-column grid to the adapter, with load-more triggered by scrolling mRv. The
     * header is inflated here, so tvJg, tvXl and rgCheckVip only exist after this method has run.
     */
    private void initRecycleview() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRv.setLayoutManager(layoutManager);
        mSearchGoodsAdapter = new SearchListAdapter(R.layout.item_search_goods);
        mRv.setAdapter(mSearchGoodsAdapter);
        mSearchGoodsAdapter.setOnItemClickListener(this);
        mSearchGoodsAdapter.setOnLoadMoreListener(this, mRv);

        View view = LayoutInflater.from(mContext).inflate(R.layout.header_item_brand_list, null);
        mSearchGoodsAdapter.addHeaderView(view);
        rgCheckVip = view.findViewById(R.id.rg_check_vip);
        rbtCheck1 = view.findViewById(R.id.rbt_check_1);
        rbtCheck2 = view.findViewById(R.id.rbt_check_2);
        tvJg = view.findViewById(R.id.tv_jg);
        tvXl = view.findViewById(R.id.tv_xl);
        tvJg.setOnClickListener(this);
        tvXl.setOnClickListener(this);
        rgCheckVip.setOnCheckedChangeListener(this);
    }

    @Override
    public void setData() {
        routerService = new Router(AppConstants.mApplication).create(RouterService.class);
    }

    @Override
    public void addListener() {
        mIvReturn.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mSrl.setOnRefreshListener(this);
    }

    @Override
    protected void initImmersionBar() {
        // On API 23 and above the status bar uses dark icons over the primary colour; older
        // versions get a black status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the search field closes this screen instead of editing the keyword here.
            case R.id.et_search:
                finish();
                break;
            case R.id.iv_return:
                returnHome();
                break;
            case R.id.tv_jg:
                // Flips the price toggle and refreshes from page 1: selected sends identification
                // 1, deselected sends 0. Both toggles write the same field, so the last one tapped
                // decides the value.
                tvJg.setSelected(!tvJg.isSelected());
                if (tvJg.isSelected()) {
                    mRequestBean.identification = 1;
                } else {
                    mRequestBean.identification = 0;
                }
                requestData(REFRESH);
                break;
            case R.id.tv_xl:
                // Flips the sales toggle: selected sends identification 2, deselected sends 5,
                // then the list reloads from page 1.
                tvXl.setSelected(!tvXl.isSelected());
                if (tvXl.isSelected()){
                    mRequestBean.identification = 2;
                }else {
                    mRequestBean.identification = 5;
                }
                requestData(REFRESH);
                break;
        }
    }

    /**
     * Opens the main screen through the router with argument 0 and closes this one; routerService
     * must already be set by setData.
     */
    private void returnHome() {
        routerService.startMain(0);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back runs the default handling first, then also goes to the main screen.
        super.onBackPressed();
        returnHome();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page only while pages remain. With mCurrentPage 2 and mTotalPageNum 3
        // it requests page 3; at 3 of 3 it marks loading as ended.
        if (mCurrentPage < mTotalPageNum) {
            mCurrentPage++;
            requestData(LOAD_MORE);
        } else {
            mSearchGoodsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's id opens the goods detail screen.
        SearchListBean.Data data = (SearchListBean.Data) adapter.getData().get(position);
        long id = data.getId();
        UIManager.getInstance().entryGoodsDetailActivity(this, id);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh drops the sort and clears both toggles before reloading.
        mRequestBean.identification = null;
        tvJg.setSelected(false);
        tvXl.setSelected(false);
        
        // If the second radio is checked, checking the first fires onCheckedChanged, which sets
        // label 0 and refreshes. Otherwise it refreshes here directly, so exactly one request is
        // sent either way.
        if (rgCheckVip.getCheckedRadioButtonId() == R.id.rbt_check_2) {
            rgCheckVip.check(R.id.rbt_check_1);
        } else {
            mRequestBean.label = 0;
            requestData(REFRESH);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked radio maps to label: rbt_check_1 gives 0, rbt_check_2 gives 1. Each change
        // reloads from page 1.
        switch (checkedId) {
            case R.id.rbt_check_1:
                mRequestBean.label = 0;
                requestData(REFRESH);
                break;
            case R.id.rbt_check_2:
                mRequestBean.label = 1;
                requestData(REFRESH);
                break;
        }

    }
}
