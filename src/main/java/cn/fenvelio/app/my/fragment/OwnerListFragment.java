/*
 * Lists shops page by page for the owner screen, sending the paging map to the owner-list API.
 * mapData passes the whole response to the setUserCount of an OwnerManageActivity host, then hands
 * the shopInfos list to the base. Tapping a child view of a row opens the owner detail for that
 * shop's id.
 */
package cn.fenvelio.app.my.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.activity.OwnerManageActivity;
import cn.fenvelio.app.my.adapter.OwnerAdapter;
import cn.fenvelio.app.my.bean.OwnerBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.Map;

public class OwnerListFragment extends BaseListFragment<OwnerBean> {


    @Override
    public void initView(View view) {
        super.initView(view);
        // Adds a one dp gap between shop rows.
        addDivider(1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {

        return new OwnerAdapter();
    }

    @Override
    protected Observable<BaseEntity<OwnerBean>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API().ownerList(map);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OwnerBean.ShopInfosBean item = ((OwnerAdapter) getAdapter()).getItem(position);
                UIManager.getInstance().entryOwnerDetailActivity(getActivity(), item.id);

            }
        });
    }

    @Override
    public boolean mapData(OwnerBean data) {
        FragmentActivity activity = getActivity();
        // Under any other host the count update is skipped, but the list still loads.
        if (activity instanceof OwnerManageActivity) {

            ((OwnerManageActivity) activity).setUserCount(data);

        }
        inflateData(data.shopInfos);
        // Returning true stops fetchData from casting the OwnerBean itself to a List.
        return true;
    }
}
