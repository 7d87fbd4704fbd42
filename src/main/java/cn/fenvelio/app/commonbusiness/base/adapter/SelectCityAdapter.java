/*
 * Binds each City into a row by writing its name into the view with id tv_name, and sets nothing
 * else in the row.
 */
package cn.fenvelio.app.commonbusiness.base.adapter;

import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.data.bean.remote.City;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public SelectCityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        TextView tv_desc = helper.getView(R.id.tv_name);
        tv_desc.setText(item.name);
    }
}
