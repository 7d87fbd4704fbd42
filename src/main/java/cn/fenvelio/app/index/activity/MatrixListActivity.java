/*
 * Shows a paged list of matrix items for one of three types chosen by the "type" intent extra,
 * with pull-to-refresh and load-more. setData sets the title and fires the first request;
 * onRefresh and onLoadMoreRequested then call requestData. requestData fills a shared
 * MatrixRequestBean with the page number and a page size of 10 and sends it to one of three
 * endpoints. Each observer replaces or appends rows in the MatrixAdapter, keeps the response in
 * mData for its page count, and clears both loading indicators. Tapping a row opens
 * MarketingInforActivity with that row's id and headline.
 */
package cn.fenvelio.app.index.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SpaceItemDecoration;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.index.adapter.MatrixAdapter;
import cn.fenvelio.app.index.bean.MatrixRequestBean;
import cn.fenvelio.app.index.bean.RecommandBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MatrixListActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TitleToolbar titleToolbar;
    private SmartRefreshLayout srl;
    private RecyclerView mrv;

    /**
     * Request type from the intent; 1 and 2 select their own endpoints and every other value uses
     * the third.
     */
    private int type;

    private MatrixAdapter adapter;

    /**
     * Backing list given to the adapter when it is created; setNewData and addData change the rows
     * after that.
     */
    private List<RecommandBean.DataBean> dataBeanArrayList = new ArrayList<>();
    /**
     * One-based number of the last page requested. It goes back to 1 on refresh and up by one on
     * each load-more, and is rolled back if that load-more fails.
     */
    private int mCurrentPageNo = 1;

    /**
     * Modes for requestData: REFRESH always asks for page 1 and replaces the rows, while LOAD_MORE
     * asks for mCurrentPageNo and appends.
     */
    private static final int REFRESH = 0x0001;
    private static final int LOAD_MORE = 0x0002;
    /**
     * Created on the first request and reused after that; only its page number and page size are
     * set here.
     */
    private MatrixRequestBean mRequestBean;

    /**
     * Last response that carried data; its page info decides in onLoadMoreRequested whether
     * another page exists.
     */
    private RecommandBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_matrix_list;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tb);
        srl = findViewById(R.id.srl);
        mrv = findViewById(R.id.rv);

        srl.setOnRefreshListener(this);
        // Adds a spacing decoration of 10dp converted to pixels, so the gap between rows scales
        // with screen density.
        mrv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10f), 0));
    }

    @Override
    public void setData() {
        // A missing extra defaults to 1; a value other than 1, 2 or 3 leaves the title unset but
        // still loads the third list.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                titleToolbar.setTitle("引流矩阵");
                break;
            case 2:
                titleToolbar.setTitle("截流矩阵");
                break;
            case 3:
                titleToolbar.setTitle("回流矩阵");
                break;
        }

        requestData(REFRESH);
    }

    @Override
    public void addListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mrv.setLayoutManager(linearLayoutManager);
        adapter = new MatrixAdapter(R.layout.list_item_matrix, dataBeanArrayList);

        mrv.setAdapter(adapter);

        // The adapter calls onLoadMoreRequested when the user reaches the end of the list in mrv.
        adapter.setOnLoadMoreListener(this, mrv);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the page makes a later load-more count on from page 1 again.
        mCurrentPageNo = 1;
        requestData(REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 of a 3-page result, the counter moves to 3 and page 3 is
        // requested. At 3 of 3, loadMoreEnd tells the adapter that no more pages will come.
        if (mCurrentPageNo < mData.getPage().getTotalPage()) {
            mCurrentPageNo++;
            requestData(LOAD_MORE);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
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

    private void requestData(final int isRefreshOrLoadMore) {
        if (mRequestBean == null) {
            mRequestBean = new MatrixRequestBean();
        }

        if (isRefreshOrLoadMore == REFRESH) {
            // A refresh always asks for page 1, whatever mCurrentPageNo holds.
            mRequestBean.setPageNum(1);
        } else {
            mRequestBean.setPageNum(mCurrentPageNo);
        }
        mRequestBean.setNumPerPage(10);
        // The page being requested is captured so the error handler can tell whether
        // mCurrentPageNo has changed since, for example through a refresh that set it back to 1.
        final int requestedPage = mCurrentPageNo;
        // The three branches differ only in the endpoint they call; their observers handle
        // responses the same way.
        if (type == 1) {
            new RequestFactory(mContext).getMatrixYlLIst(mRequestBean, new Observer<RecommandBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RecommandBean newGoodsListBean) {
                    // A response without data changes neither the rows nor mData; the indicators
                    // are still cleared in onComplete or onError.
                    if (newGoodsListBean.getData() == null) {
                        return;
                    }
                    mData = newGoodsListBean;
                    if (isRefreshOrLoadMore == REFRESH) {
                        // A refresh replaces all rows, so results from earlier pages are dropped.
                        adapter.setNewData(newGoodsListBean.getData());
                    } else {
                        adapter.addData(newGoodsListBean.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Rolls back a failed load-more: if page 3 was requested and fails, the
                    // counter returns to 2, so the next load-more asks for page 3 again. The check
                    // skips this when a refresh has reset the counter in the meantime.
                    if (isRefreshOrLoadMore == LOAD_MORE && mCurrentPageNo == requestedPage) {
                        mCurrentPageNo = requestedPage - 1;
                    }
                    // Both indicators are reset because either a refresh or a load-more may be the
                    // request that failed.
                    adapter.loadMoreFail();
                    srl.finishRefresh();
                }

                @Override
                public void onComplete() {
                    // Ends the load-more spinner and the pull-to-refresh animation, whichever of
                    // them started this request.
                    adapter.loadMoreComplete();
                    srl.finishRefresh();
                }
            });
        } else if (type == 2) {
            new RequestFactory(mContext).getMatrixJLLIst(mRequestBean, new Observer<RecommandBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RecommandBean newGoodsListBean) {
                    if (newGoodsListBean.getData() == null) {
                        return;
                    }
                    mData = newGoodsListBean;
                    if (isRefreshOrLoadMore == REFRESH) {
                        adapter.setNewData(newGoodsListBean.getData());
                    } else {
                        adapter.addData(newGoodsListBean.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isRefreshOrLoadMore == LOAD_MORE && mCurrentPageNo == requestedPage) {
                        mCurrentPageNo = requestedPage - 1;
                    }
                    adapter.loadMoreFail();
                    srl.finishRefresh();
                }

                @Override
                public void onComplete() {
                    adapter.loadMoreComplete();
                    srl.finishRefresh();
                }
            });
        } else {
            new RequestFactory(mContext).getMatrixHlLIst(mRequestBean, new Observer<RecommandBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RecommandBean newGoodsListBean) {
                    if (newGoodsListBean.getData() == null) {
                        return;
                    }
                    mData = newGoodsListBean;
                    if (isRefreshOrLoadMore == REFRESH) {
                        adapter.setNewData(newGoodsListBean.getData());
                    } else {
                        adapter.addData(newGoodsListBean.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isRefreshOrLoadMore == LOAD_MORE && mCurrentPageNo == requestedPage) {
                        mCurrentPageNo = requestedPage - 1;
                    }
                    adapter.loadMoreFail();
                    srl.finishRefresh();
                }

                @Override
                public void onComplete() {
                    adapter.loadMoreComplete();
                    srl.finishRefresh();
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // the adapter holds all loaded pages, mData only the last one
        RecommandBean.DataBean item = (RecommandBean.DataBean) adapter.getItem(position);
        // Opens the detail screen, passing the tapped row's id and its headline as extras.
        Intent intent = new Intent(mContext, MarketingInforActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("titleStr", item.getHeadline());
        startActivity(intent);
    }
}
