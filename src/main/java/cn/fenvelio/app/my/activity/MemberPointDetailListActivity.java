/*
 * Lists a member's point detail entries through BaseListActivity, with a header row and 1-unit
 * dividers. getObservable puts the "id" intent extra into the request map supplied by the base
 * class. fake() fills the adapter with twelve default-constructed beans without making any
 * request.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.PointDetailListAdapter;
import cn.fenvelio.app.my.bean.PointDetailListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MemberPointDetailListActivity extends BaseListActivity<List<PointDetailListBean>> {


    @Override
    public void initView() {
        super.initView();

        // Inflating against the RecyclerView with attachToRoot false gives the header layout
        // params that fit the list without adding it to the list directly; addHeader then inserts
        // it above the rows.
        View headerView = getLayoutInflater().inflate(R.layout.item_header_member_point_detail_list, getRcView(), false);

        addHeader(headerView);
        addDivider(1);
    }

    private void fake() {
        // Replaces the adapter's data with twelve empty beans, so rows appear without any request.
        getAdapter().setNewData(Arrays.asList(new PointDetailListBean(), new PointDetailListBean(),
                new PointDetailListBean(), new PointDetailListBean(), new PointDetailListBean(),
                new PointDetailListBean(), new PointDetailListBean(), new PointDetailListBean(),
                new PointDetailListBean(), new PointDetailListBean(), new PointDetailListBean(),
                new PointDetailListBean()));
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new PointDetailListAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<PointDetailListBean>>> getObservable(Map map) {

        String id = getIntent().getStringExtra("id");

        // The member id from the intent is added to the base class's request map before the
        // request is built.
        map.put("id", id);

        return RetrofitFactory.getInstance().API().memberPointDetailList(map);
    }
}
