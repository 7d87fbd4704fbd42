/*
 * Bill list screen built on BaseListActivity: it adds a header row and a divider, supplies a
 * BillAdapter, and turns each parameter map into a billList request for List<BillListBean>.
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

public class NewBillActivity extends BaseListActivity<List<BillListBean>> {


    @Override
    public void initView() {
        super.initView();
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header proper
        // layout params without adding it to the list directly.
        addHeader(getLayoutInflater().inflate(R.layout.item_bill_header, getRcView(), false));
        addDivider(1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new BillAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<BillListBean>>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API().billList(map);
    }
}
