/*
 * Help-centre list screen: the shared list base loads the entries from the helpCenter API without
 * using the request map and shows them through HelperAdapter. Tapping an entry opens it according
 * to its showType.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.HelperAdapter;
import cn.fenvelio.app.my.bean.HelpCenterBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HelperCentreActivity extends BaseListActivity<List<HelpCenterBean>> {

    @Override
    public void initView() {
        super.initView();
        addDivider(1);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with no showType are ignored. Type 1 opens the message detail for the
                // item's id, and any other value loads contentUrl in the titled HTML screen.
                HelpCenterBean item = ((HelperAdapter) getAdapter()).getItem(position);
//                展示类型 类型1:跳转消息详情  其他:跳html Activity
                Integer showType = item.showType;
                if (showType == null) {
                    return;
                } else if (showType == 1) {
                    UIManager.getInstance().entryMessageDetail(getActivity(), item.id, 1);
                } else {
                    UIManager.getInstance().entryPublicHtmlActivity(getActivity(), item.contentUrl, HtmlUtils.HtmlActivityType.TITLE_TYPE);
                }
            }
        });
    }


    @Override
    protected BaseQuickAdapter initAdapter() {
        return new HelperAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<HelpCenterBean>>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API().helpCenter();
    }
}
