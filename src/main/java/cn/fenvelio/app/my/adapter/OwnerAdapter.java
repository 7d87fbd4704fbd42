/*
 * Binds shop entries into item_shop_member rows: the shop name, the username, a tier label chosen
 * by userType, and tv_5 registered for child clicks.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.OwnerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OwnerAdapter extends BaseQuickAdapter<OwnerBean.ShopInfosBean, BaseViewHolder> {

    public OwnerAdapter() {
        super(R.layout.item_shop_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerBean.ShopInfosBean item) {
        helper.setText(R.id.tv_1, item.shopName);
        helper.setText(R.id.tv_2, item.username);

        // Only userType 0, 1 and 2 have labels; any other value leaves tv_3 with whatever text the
        // row last showed.
        switch (item.userType){
            case 0:
                helper.setText(R.id.tv_3, "白金商家");
                break;
            case 1:
                helper.setText(R.id.tv_3, "铂金商家");
                break;
            case 2:
                helper.setText(R.id.tv_3, "联盟商");
                break;
        }
        helper .addOnClickListener(R.id.tv_5);
    }
}
