/*
 * Binds orders into item_order rows with the order number, a status label, action buttons chosen
 * by orderStatus, goods rows and the creation time. Unpaid orders get cancel and pay buttons;
 * shipped orders get logistics and confirm-receipt buttons. Goods rows in layout_goods come from
 * orderGoodsList and are reused, added or trimmed on each bind. All four click handlers come from
 * the OnOrderActionListener registered with setOnOrderActionListener, so it must be set before any
 * status-0 or status-2 order binds.
 */
package cn.fenvelio.app.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.BigDecimalUtil;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.TimeUtils;
import cn.fenvelio.app.my.bean.MyOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    public MyOrderAdapter() {
        super(R.layout.item_order);
    }

    /**
     * Returns the base class's holder unchanged; no extra setup happens when a holder is created.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.tv_order_num, item.orderSn);
        // Every branch decides both buttons, since a recycled row could otherwise keep buttons
        // from another status. An unknown status matches no case and leaves the previous label and
        // buttons in place.
        switch (item.orderStatus){
            case 0:
                helper.setText(R.id.tv_status, "待付款");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                // Status 0 shows two actions: a cancel button in btn1 and a pay button in btn2,
                // each with a handler the listener builds from the order id.
                setButton(helper.getView(R.id.btn1),"取消订单",
                        R.drawable.shape_4r_ffffff_1p_a8a8a8,
                        R.color.common_gray_a8a8a8,
                        mListener.getCancleOperation(item.id));
                setButton(helper.getView(R.id.btn2),"付款",
                        R.drawable.shape_4r_b32a2f,
                        R.color.common_white_ffffff,
                        mListener.getPayOperation(item.id));

                break;
            case 1:
                helper.setText(R.id.tv_status, "待发货");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                // setGone with false hides btn1, matching the direct GONE used for btn2 on the
                // next line.
                helper.setGone(R.id.btn1,false);
                helper.getView(R.id.btn2).setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.tv_status, "已发货");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                // Status 2 shows a logistics button and a confirm-receipt button, again with
                // handlers keyed by the order id.
                setButton(helper.getView(R.id.btn1),"查看物流",
                        R.drawable.shape_4r_00000000_1p_b32a2f,
                        R.color.common_red_b32a2f,
                        mListener.getLogisticOperation(item.id));

                setButton(helper.getView(R.id.btn2),"确认收货",
                        R.drawable.shape_4r_b32a2f,
                        R.color.common_white_ffffff,
                        mListener.getConfirmReceipOperation(item.id));
                break;
            case 3:
                helper.setText(R.id.tv_status, "已完成");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_green_50B728));
                helper.getView(R.id.btn1).setVisibility(View.GONE);
                helper.getView(R.id.btn2).setVisibility(View.GONE);
                break;
            case 4:
                helper.setText(R.id.tv_status, "已取消");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_gray_a8a8a8));
                helper.getView(R.id.btn1).setVisibility(View.GONE);
                helper.getView(R.id.btn2).setVisibility(View.GONE);
                break;

        }
        setGoodsView(helper, item);
        helper.setText(R.id.tv_time, TimeUtils.date2String(item.createTime));


    }

    /**
     * Makes the given TextView visible and resets its title, background, text colour and click
     * handler together, so a recycled button carries nothing over from its last order.
     */
    public void setButton(TextView view,
                          String title,
                          @DrawableRes int bgRes,
                          @ColorRes int textRes,
                          View.OnClickListener listener){
        view.setVisibility(View.VISIBLE);
        view.setText(title);
        view.setBackgroundResource(bgRes);
        view.setTextColor(mContext.getResources().getColor(textRes));
        view.setOnClickListener(listener);
    }



    /**
     * Matches layout_goods children to item.orderGoodsList by index: an existing child i is
     * reused, a missing one is inflated unattached and appended, and surplus children are removed
     * afterwards. Example: a row that last held 1 good, bound to an order with 2, reuses child 0
     * and inflates child 1. An empty list leaves no children.
     */
    private void setGoodsView(BaseViewHolder helper, MyOrderBean item) {
        LinearLayout layout = helper.getView(R.id.layout_goods);

        List<MyOrderBean.OrderGoodsListBean> beans = item.orderGoodsList;
        for (int i = 0; i < beans.size(); i++) {
            MyOrderBean.OrderGoodsListBean bean = beans.get(i);

            View view;

            // reuse existing rows, inflate only the missing ones
            if(i < layout.getChildCount()){
                view = layout.getChildAt(i);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods_detail, layout, false);
                layout.addView(view);
            }

            GoodsHolder holder;
            // An untagged row is new, so a GoodsHolder is created and stores itself as the tag;
            // tagged rows reuse the cached holder.
            if(view.getTag() == null){
                holder = new GoodsHolder(view);
            } else {
                holder = (GoodsHolder)view.getTag();
            }

            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.examplePic, holder.iv_goods);
            holder.tv_name.setText(bean.name);
            holder.tv_spec.setText(bean.goodsSpec);
            holder.tv_num.setText("x"+bean.goodsNum);
            // Prices here use the ￥ sign; the line total is BigDecimalUtil.mul of unit price and
            // quantity.
            holder.tv_price.setText("￥"+bean.price);
            holder.tv_total.setText("合计：￥"+BigDecimalUtil.mul(bean.price, bean.goodsNum));

        }

        removeNoUseView(layout, beans);

    }

    /**
     * Trims from the last child backwards until the count equals the goods list size, so earlier
     * indexes stay valid.
     */
    private void removeNoUseView(LinearLayout layout, List<MyOrderBean.OrderGoodsListBean> beans){
        while (layout.getChildCount() > beans.size()){
            layout.removeViewAt(layout.getChildCount() - 1);
        }
    }

    /**
     * Must be set before an order with status 0 or 2 binds, since those branches call it directly;
     * handlers are fetched anew on each bind.
     */
    private OnOrderActionListener mListener;
    public void setOnOrderActionListener(OnOrderActionListener listener){
        mListener = listener;
    }

    /**
     * Maps an order id to the click handler for each action: cancel, pay, view logistics and
     * confirm receipt.
     */
    public interface OnOrderActionListener {
        View.OnClickListener getCancleOperation(String id);

        View.OnClickListener getPayOperation(String id);
        View.OnClickListener getLogisticOperation(String id);

        View.OnClickListener getConfirmReceipOperation(String id);
    }


    /**
     * Caches the six child views of one goods row and tags the row with itself, which lets
     * setGoodsView skip the lookups on reuse.
     */
    public static class GoodsHolder {
        public ImageView iv_goods;
        public TextView tv_name;
        public TextView tv_spec;
        public TextView tv_price;
        public TextView tv_num;
        public TextView tv_total;

        public GoodsHolder(View view) {
            iv_goods = view.findViewById(R.id.iv_goods);
            tv_name = view.findViewById(R.id.tv_name);
            tv_spec = view.findViewById(R.id.tv_spec);
            tv_price = view.findViewById(R.id.tv_price);
            tv_num = view.findViewById(R.id.tv_num);
            tv_total = view.findViewById(R.id.tv_total);
            view.setTag(this);
        }
    }

}
