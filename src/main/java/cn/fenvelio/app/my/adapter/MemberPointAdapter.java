/*
 * Lists members by username, nickname and account, and routes taps on the tv_4 view to the
 * adapter's child click listener so the owning screen can act on that member.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.MemberPointListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemberPointAdapter extends BaseQuickAdapter<MemberPointListBean, BaseViewHolder> {
    public MemberPointAdapter() {
        super(R.layout.item_member_point);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPointListBean item) {
        helper.setText(R.id.tv_1, item.username)
                .setText(R.id.tv_2, item.nickname)
                .setText(R.id.tv_3, item.account)
                .addOnClickListener(R.id.tv_4)
        ;
    }
}
