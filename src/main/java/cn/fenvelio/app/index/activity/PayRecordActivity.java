/*
 * Lists membership purchase records on top of BaseListActivity. This class supplies the adapter,
 * the openVipRecord request built from the base class's parameter map, and a header row shown
 * above the records.
 */
package cn.fenvelio.app.index.activity;

import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.index.adapter.OpenRecordAdapter;
import cn.fenvelio.app.my.activity.BaseListActivity;
import cn.fenvelio.app.my.bean.OpenRecordBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 支付记录
 */
public class PayRecordActivity extends BaseListActivity<List<OpenRecordBean>> {
    @Override
    protected BaseQuickAdapter initAdapter() {
        return new OpenRecordAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<OpenRecordBean>>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API()
                .openVipRecord(map);
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated against the list view with attachToRoot false, so it takes the list's layout
        // params and is added only once, as the adapter header.
        View inflate = getLayoutInflater().inflate(R.layout.header_open_record, getRcView(), false);
        getAdapter().addHeaderView(inflate);
        addDivider(1);
    }

}
