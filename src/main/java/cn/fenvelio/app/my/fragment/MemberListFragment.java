/*
 * Lists members page by page through the shared list base, sending the paging map to the
 * member-list API. The response wraps the list, so mapData forwards the user count to a
 * MemberManageActivity host and passes userList on to the base. Tapping a child view of a row
 * opens that member's detail by id.
 */
package cn.fenvelio.app.my.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.activity.MemberManageActivity;
import cn.fenvelio.app.my.adapter.MemberAdapter;
import cn.fenvelio.app.my.bean.MemberBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.Map;

public class MemberListFragment extends BaseListFragment<MemberBean> {


    @Override
    public void initView(View view) {
        super.initView(view);
        // Adds a one dp gap between member rows.
        addDivider(1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new MemberAdapter();
    }

    @Override
    protected Observable<BaseEntity<MemberBean>> getObservable(Map map) {

        return RetrofitFactory.getInstance().API().memberList(map);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MemberBean.UserListBean item = ((MemberAdapter) getAdapter()).getItem(position);
                UIManager.getInstance().entryMemberDetailActivity(getActivity(), item.id);
            }
        });
    }

    @Override
    public boolean mapData(MemberBean memberBean) {

        FragmentActivity activity = getActivity();
        // Under any other host the count is skipped, but the list still loads.
        if (activity instanceof MemberManageActivity) {

            ((MemberManageActivity) activity).setUserCount(memberBean.userCount);

        }
        inflateData(memberBean.userList);
        // Returning true tells fetchData the list was already handed over, so it skips its own
        // List cast.
        return true;

    }


}
