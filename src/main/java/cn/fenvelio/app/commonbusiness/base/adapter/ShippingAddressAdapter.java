/*
 * Binds each ShippingAddress into a row with name, phone and full address. It also registers the
 * edit icon as a child click target, so taps on it reach the adapter's child click listener rather
 * than the row click. An address with isDefault equal to 1 gets a default icon drawn in front of
 * its text.
 */
package cn.fenvelio.app.commonbusiness.base.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShippingAddressAdapter extends BaseQuickAdapter<ShippingAddress, BaseViewHolder> {

    public ShippingAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingAddress item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_phone, item.phone);
        helper.addOnClickListener(R.id.iv_edit);
        if (item.isDefault == 1) {
            // The two leading spaces make room for the icon: the first becomes the icon and the
            // second keeps it apart from the address.
            SpannableString sp = new SpannableString("  " + item.fullAddress);
            ImageSpan span = new ImageSpan(mContext, R.drawable.icon_default);
            // The span covers index 0 only, so "  Main St" shows as the icon, a space, then Main
            // St.
            sp.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.mtv_address, sp);
        } else {
            helper.setText(R.id.mtv_address, item.fullAddress);
        }
    }
}
