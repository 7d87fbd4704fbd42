/*
 * Lists profit records through BaseListActivity, which performs the requests and fills the list.
 * This subclass only adds a header row and a divider, and it supplies the adapter and the request
 * observable for each page of parameters.
 */
package cn.fenvelio.app.my.activity;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.ProfitAdapter;
import cn.fenvelio.app.my.bean.ProfitRecordBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ProfitRecordActivity extends BaseListActivity<List<ProfitRecordBean>> {
    @Override
    public void initView() {
        // The base initView must run first so that getRcView returns the RecyclerView. The header
        // is then inflated against it without being attached, and addHeader does the attaching.
        super.initView();
        addHeader(getLayoutInflater().inflate(R.layout.item_bill_header, getRcView(), false));
        addDivider(1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new ProfitAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<ProfitRecordBean>>> getObservable(Map params) {
        return RetrofitFactory.getInstance().API().profitRecord(params);
    }
}
