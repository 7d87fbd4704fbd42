/*
 * Sets up a two-column grid with a header view, then asks RequestFactory once for the first page
 * of goods in the category whose id is stored in SP. Before handing the list to the adapter, it
 * marks the first item as type 1 and the rest as type 2, and the span lookup turns those types
 * into one full-width cell or half-width cells. setData and addListener both use the mAdapter that
 * initView creates.
 */
package cn.fenvelio.app.index.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.index.adapter.DoubleElevenAdapter;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.view.DoubleActivityPageHeardView;
import cn.fenvelio.app.nio.api.RequestFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 双11活动页, opened by the "com.fenvelio.double.11" broadcast: the goods of the 双十一 category
 * (its id kept in SP "doubleId" by the home tab), the first one large (item type 1), the rest in
 * two columns (item type 2). A tap on a picture opens the goods detail.
 */
public class DoubleElevenActivity extends BaseActivity {

    private RecyclerView rvDouble;
    private DoubleElevenAdapter mAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_double_eleven;
    }

    @Override
    public void initView() {
        rvDouble = findViewById(R.id.rv_double);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvDouble.setLayoutManager(manager);
        mAdapter = new DoubleElevenAdapter(this, new ArrayList<>());
        // Type 1 spans both columns and every other type spans one; five goods give one full-width
        // row, then two rows of two.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mAdapter.getData().get(position).getItemType() == 1 ? 2 : 1);
        mAdapter.addHeaderView(new DoubleActivityPageHeardView(this));
        rvDouble.setAdapter(mAdapter);
    }

    @Override
    public void setData() {
        NavCategoryRequestBean request = new NavCategoryRequestBean();
        // Falls back to 0 when no id has been stored under "doubleId".
        request.categoryId = SPUtils.getInstance().getLong("doubleId", 0);
        request.pageNum = 1;
        // Only this first page of 10 is requested; no further pages are loaded.
        request.numPerPage = 10;
        new RequestFactory(this).getLowerCategoryList(request, new Observer<NavCategoryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NavCategoryListBean bean) {
                // A missing list leaves the grid as it was.
                if (bean.data == null) {
                    return;
                }
                for (int i = 0; i < bean.data.size(); i++) {
                    // The span lookup reads these types, so this loop must run before setNewData.
                    bean.data.get(i).setItemType(i == 0 ? 1 : 2);
                }
                mAdapter.setNewData(bean.data);
            }

            @Override
            public void onError(Throwable e) {
                // Every error, not only a lost connection, shows this toast; the list stays
                // unchanged.
                ToastUtil.show(DoubleElevenActivity.this, "请检查网络状态", 0);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void addListener() {
        // Opens the detail screen for the id of the goods at the clicked position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                UIManager.getInstance().entryGoodsDetailActivity(this, mAdapter.getData().get(position).id));
    }
}
