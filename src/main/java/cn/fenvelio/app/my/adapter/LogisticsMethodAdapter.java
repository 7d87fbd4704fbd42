/*
 * Lists delivery methods and ticks the one whose id matches the selected distribution id held by
 * the adapter.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.GoodsManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LogisticsMethodAdapter extends BaseQuickAdapter<GoodsManagerBean.GoodsDistribution, BaseViewHolder> {

    /**
     * Id of the chosen method; null ticks no row, and a new value shows only on rows bound after
     * it is set.
     */
    private String distributionId;

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public LogisticsMethodAdapter() {
        super(R.layout.item_logistics_method);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsManagerBean.GoodsDistribution item) {
        helper.setText(R.id.tv_name,item.distributionName);
        // equals is called on the item's id, so each item must carry a non-null distributionId;
        // both branches set the tick, so recycled rows never keep a stale one.
        if (item.distributionId.equals(distributionId)){
            helper.getView(R.id.iv_tick).setSelected(true);
        }else {
            helper.getView(R.id.iv_tick).setSelected(false);
        }
    }
}
