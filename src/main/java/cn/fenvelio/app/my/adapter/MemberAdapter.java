/*
 * Binds shop members to item_shop_member rows through BaseQuickAdapter, which inflates that layout
 * and calls convert for each row shown.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.MemberBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row per shop member: nickname, account and phone; tv_5 opens the member's detail.
 */
public class MemberAdapter extends BaseQuickAdapter<MemberBean.UserListBean, BaseViewHolder> {

    public MemberAdapter() {
        super(R.layout.item_shop_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean.UserListBean item) {
        helper.setText(R.id.tv_1, item.nickname);
        helper.setText(R.id.tv_2, item.username);
        helper.setText(R.id.tv_3, item.phone);
        // Registering tv_5 routes its taps to the adapter's item-child click listener with the row
        // position; without this, the taps are not reported.
        helper.addOnClickListener(R.id.tv_5);
    }
}
