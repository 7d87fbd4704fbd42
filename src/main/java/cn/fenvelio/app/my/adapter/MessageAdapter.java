/*
 * Binds each MessageListBean into an item_message row, showing its title and its creation time as
 * formatted by TimeUtils, with no click wiring or per-row state.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.TimeUtils;
import cn.fenvelio.app.my.bean.MessageListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, TimeUtils.date2String(item.createTime));
    }
}
