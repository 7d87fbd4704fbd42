/*
 * Lists wallet bill entries on top of the shared list base, supplying the BillAdapter, a header
 * row, a divider and the request used for each load.
 */
package cn.fenvelio.app.my.activity;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.BillAdapter;
import cn.fenvelio.app.my.bean.BillListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WallteDetailListActivity extends BaseListActivity<List<BillListBean>> {

    @Override
    public void initView() {
        super.initView();
        // The header is inflated against the list view without being attached, so the adapter can
        // place it above the rows.
        getAdapter().addHeaderView(getLayoutInflater().inflate(R.layout.item_bill_header, getRcView(), false));
        addDivider(1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new BillAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<BillListBean>>> getObservable(Map params) {
        // The base class's parameter map is passed unchanged to the bill-list request.
        return RetrofitFactory.getInstance().API().walleteDetailList(params);
    }
}
