/*
 * Lists members' point entries through BaseListActivity and opens a member's point detail when a
 * clickable child view in a row is tapped. The request sends the base class's map unchanged.
 * addListener calls the base first, so the base listeners stay in place, and then adds the
 * child-click listener. fake() fills the list with twelve default-constructed beans without a
 * request.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.MemberPointAdapter;
import cn.fenvelio.app.my.bean.MemberPointListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MemberPointListActivity extends BaseListActivity<List<MemberPointListBean>> {


    @Override
    public void initView() {
        super.initView();

        // The header is inflated with the RecyclerView as the layout-params parent but not
        // attached; addHeader places it above the rows.
        View headerView = getLayoutInflater().inflate(R.layout.item_header_member_point, getRcView(), false);

        addHeader(headerView);
        addDivider(1);

    }

    private void fake() {
        // Shows twelve empty beans directly through the adapter, bypassing getObservable.
        getAdapter().setNewData(Arrays.asList(new MemberPointListBean(), new MemberPointListBean(),
                new MemberPointListBean(), new MemberPointListBean(), new MemberPointListBean(),
                new MemberPointListBean(), new MemberPointListBean(), new MemberPointListBean(),
                new MemberPointListBean(), new MemberPointListBean(), new MemberPointListBean(),
                new MemberPointListBean()));
    }

    @Override
    public void addListener() {
        // The super call keeps whatever listeners the base list activity registers.
        super.addListener();

        // An item-child listener fires only for child views that the adapter registers as
        // clickable, not for taps on the whole row.
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast works because initAdapter returns a MemberPointAdapter.
                MemberPointListBean item = ((MemberPointAdapter) getAdapter()).getItem(position);

                // The entry's id is what the detail screen receives.
                UIManager.getInstance().entryMemberPointListDetail(MemberPointListActivity.this, item.id);

            }
        });
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new MemberPointAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<MemberPointListBean>>> getObservable(Map map) {

        return RetrofitFactory.getInstance().API().memberPointList(map);
    }
}
