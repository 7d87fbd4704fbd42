/*
 * Shows the goods of one brand in a two-column grid with pull-to-refresh and load-more. The brand
 * comes from the "brandZone" intent extra. initView fills the shared request bean with that
 * brand's id and builds the list and its header, then setData sends the first REFRESH request. The
 * header radio group, the two sort text views and pull-to-refresh all change fields of that one
 * bean and reload page one. Load-more moves mCurrentPageNo forward against the page total of the
 * last response. A response replaces the list on REFRESH and is appended on LOAD_MORE.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.index.adapter.NewGoodsListAdapter;
import cn.fenvelio.app.index.bean.BrandZoneBean;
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

public class BrandListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    TitleToolbar includeTop;
    RecyclerView                                                            rv;
    SmartRefreshLayout                                                      srl;
    private Context                                                         mContext;
    private BaseQuickAdapter<NewGoodsListBean.DataBean, BaseViewHolder>     mAdapter;
    /**
     * Page most recently requested by load-more. onLoadMoreRequested advances it by one before
     * each LOAD_MORE request, and a failed LOAD_MORE request moves it back by one.
     */
    private int mCurrentPageNo = 1;
    /**
     * Holds the request parameters, and every request reuses this one instance. A filter set by a
     * header control (brandId, label, identification) therefore stays in force for later refreshes
     * and load-more calls until something changes it.
     */
    private NewGoodsRequestBean mRequestBean;
    /**
     * Holds the last response whose data was non-null. onLoadMoreRequested reads its
     * page.totalPage to decide whether another page can be requested.
     */
    private NewGoodsListBean    mData;
    private RadioGroup          rgCheckVip;
    private RadioButton         rbtCheck1;
    private RadioButton         rbtCheck2;
    private TextView            tvJg;
    private TextView            tvXl;
    public static final String NAVID = "nav_id";
    /**
     * Request modes for requestData. REFRESH resets to page 1 and replaces the adapter data;
     * LOAD_MORE requests mCurrentPageNo and appends.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_brand_list;
    }

    @Override
    public void initView() {
        includeTop = (TitleToolbar) findViewById(R.id.include_top);
        rv = (RecyclerView) findViewById(R.id.rv);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);

        if (mRequestBean==null){
            mRequestBean = new NewGoodsRequestBean();
        }
        // The screen needs this extra, because its id becomes the brandId filter sent with every
        // request.
        BrandZoneBean brandZoneBean = (
                BrandZoneBean)getIntent().getSerializableExtra("brandZone");

        mRequestBean.brandId= brandZoneBean.getId();
        // The title is replaced only for a non-empty name; otherwise the toolbar keeps the title
        // it already has.
        if (brandZoneBean.getName()!=null&&!brandZoneBean.getName().equals("")){
            includeTop.setTitle(brandZoneBean.getName());
        }
        initRecycleview();

        // 0 is the same label that onCheckedChanged sets for rbt_check_1, so the first request
        // matches the first radio option.
        mRequestBean.label=0;
    }

    private void initRecycleview(){
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        mAdapter = new NewGoodsListAdapter(R.layout.item_bzkc_01_01_01);
        rv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setOnLoadMoreListener(this, rv);

        srl.setOnRefreshListener(this);

        // The header is added to the adapter, so it scrolls with the grid. Its radio group and
        // sort views are looked up on the header, not on the activity.
        View header = LayoutInflater.from(this).inflate(R.layout.header_item_brand_list, null);
        mAdapter.addHeaderView(header);

        rgCheckVip = (RadioGroup) header.findViewById(R.id.rg_check_vip);
        rbtCheck1 = (RadioButton) header.findViewById(R.id.rbt_check_1);
        rbtCheck2 = (RadioButton) header.findViewById(R.id.rbt_check_2);

        tvJg = (TextView)header.findViewById(R.id.tv_jg);
        tvXl = (TextView)header.findViewById(R.id.tv_xl);
        tvJg.setOnClickListener(this);
        tvXl.setOnClickListener(this);

        rgCheckVip.setOnCheckedChangeListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void setData() {
        requestData(REFRESH);

    }

    private void requestData(final int isRefreshOrLoadMore){
        if (mRequestBean==null){
            mRequestBean = new NewGoodsRequestBean();
        }
        // REFRESH always restarts paging at 1, so a later load-more continues from page 2.
        if (isRefreshOrLoadMore==REFRESH){
            mCurrentPageNo = 1;
            mRequestBean.pageNum = 1;
        }else {
            //LOAD_MORE
            mRequestBean.pageNum=mCurrentPageNo;
        }
        // Each page holds 10 items, and totalPage in the response is counted in those pages.
        mRequestBean.numPerPage = 10;
        // The page is captured so onError can roll it back only if mCurrentPageNo has not moved
        // since. Example: load-more sets it to 3 and page 3 fails, so it returns to 2 and the next
        // load-more asks for page 3 again.
        final int requestedPage = mCurrentPageNo;
        new RequestFactory(mContext).getBrandOneList(mRequestBean, new Observer<NewGoodsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewGoodsListBean newGoodsListBean) {
                // A response without data leaves both the list and mData unchanged.
                if (newGoodsListBean.data==null) {
                    return;
                }
                mData = newGoodsListBean;
                if (isRefreshOrLoadMore==REFRESH) {
                    mAdapter.setNewData(newGoodsListBean.data);
                }else {
                    mAdapter.addData(newGoodsListBean.data);
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isRefreshOrLoadMore==LOAD_MORE && mCurrentPageNo==requestedPage) {
                    mCurrentPageNo = requestedPage - 1;
                }
                // Both indicators are stopped whatever the mode, because either one may be
                // showing.
                mAdapter.loadMoreFail();
                srl.finishRefresh();
            }

            @Override
            public void onComplete() {
                mAdapter.loadMoreComplete();
                srl.finishRefresh();

            }
        });
    }

    @Override
    public void addListener() {

    }
    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {   // android6.0以后可以对状态栏文字颜色和图标进行修改
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f) // 这里是底色为白色时，状态栏文字颜色，一般android6.0之后可以改
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark) // 这里是底色为白色时的状态颜色
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true) // 使用该属性，必须指明状态栏颜色
                    .statusBarColor(R.color.common_black_000000)  // 这里是状态栏颜色
                    .init();
        }


    }

 

    @Override
    public void onClick(View v) {
        // tv_jg toggles identification between 1 and 0, and tv_xl toggles it between 2 and 5. Both
        // write the same field, so the view tapped last decides the value sent. Each tap reloads
        // from page 1.
        switch (v.getId()) {
            case R.id.tv_jg:
                tvJg.setSelected(!tvJg.isSelected());
                if (tvJg.isSelected()) {
                    mRequestBean.identification = 1;
                } else {
                    mRequestBean.identification = 0;
                }

                requestData(REFRESH);
                break;
            case R.id.tv_xl:
                tvXl.setSelected(!tvXl.isSelected());
                if (tvXl.isSelected()) {
                    mRequestBean.identification = 2;
                } else {
                    mRequestBean.identification = 5;
                }

                requestData(REFRESH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long id = mAdapter.getData().get(position).id;
        UIManager.getInstance().entryGoodsDetailActivity(this,id);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and mCurrentPageNo 2, it becomes 3 and page 3 is requested. On
        // the next call 3 is not below 3, so the adapter shows the end of the list.
        if (mCurrentPageNo<mData.page.totalPage){
            mCurrentPageNo = ++mCurrentPageNo;
            requestData(LOAD_MORE);
        }else {
            mAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh clears the sort field and deselects both sort views before reloading.
        mRequestBean.identification = null;
        tvJg.setSelected(false);
        tvXl.setSelected(false);
        // Checking rbt_check_1 fires onCheckedChanged, which sets label 0 and makes the request.
        // Only the else branch requests directly, so one pull makes one request.
        if (rgCheckVip.getCheckedRadioButtonId()==R.id.rbt_check_2){
            rgCheckVip.check(R.id.rbt_check_1);
        }else {
            mRequestBean.label=0;
            requestData(REFRESH);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each option sets label (0 or 1) and reloads from page one.
            switch (checkedId) {
                case R.id.rbt_check_1:
                    mRequestBean.label = 0;
                    requestData(REFRESH);
                    break;
                case R.id.rbt_check_2:
                    mRequestBean.label = 1;
                    requestData(REFRESH);
                    break;
                default:
                    break;
            }

    }
}
