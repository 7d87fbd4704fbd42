/*
 * Binds AddressBean items to item_list_address rows, writing each item's name into the row's
 * address label; the adapter keeps no state of its own.
 */
package cn.fenvelio.app.my.adapter;

import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.item_list_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        TextView addressTv = (TextView) helper.getView(R.id.tv_address_name);
        addressTv.setText(item.getName());
    }
}
