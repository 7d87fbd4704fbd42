/*
 * Shows the user's message list. The base list screen loads data from the messageList endpoint
 * through getObservable, and this class supplies the adapter and a divider of 1. A tap on an item
 * routes by its showType to either a message detail screen or a web page.
 */
package cn.fenvelio.app.my;

import android.view.View;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.activity.BaseListActivity;
import cn.fenvelio.app.my.adapter.MessageAdapter;
import cn.fenvelio.app.my.bean.MessageListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 消息
 */

public class MessageActivity extends BaseListActivity<List<MessageListBean>> {


    @Override
    public void initView() {
        super.initView();
        addDivider(1);

    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        MessageAdapter messageAdapter = new MessageAdapter();
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListBean messageListBean1 = messageAdapter.getItem(position);
                Integer showType = messageListBean1.showType;
                // A missing showType makes the tap do nothing. A value of 1 opens the detail
                // screen by groupId, passing the constant 2. Any other value, such as 0 or 3,
                // opens the item's url in the titled web page.
                if (showType == null) return;
                if (showType == 1) {
                    UIManager.getInstance().entryMessageDetail(getActivity(), messageListBean1.groupId, 2);
                } else {
                    UIManager.getInstance().entryPublicHtmlActivity(getActivity(), messageListBean1.url, HtmlUtils.HtmlActivityType.TITLE_TYPE);
                }
            }
        });
        return messageAdapter;
    }

    @Override
    protected Observable<BaseEntity<List<MessageListBean>>> getObservable(Map map) {
        return RetrofitFactory.getInstance().API()
                .messageList(map);
    }
}
