/*
 * Binds merchant orders into item_order rows: the order number, a status label whose text, colour
 * and buttons follow orderStatus, a nested block of goods rows, and the creation time formatted by
 * TimeUtils. Goods rows inside layout_goods are reused across binds. New rows are inflated only
 * when an order has more goods than the recycled row holds, and extra rows are trimmed when it has
 * fewer. Click handlers come from the OnOrderActionListener set through setOnOrderActionListener,
 * which must be registered before a status-2 order is bound.
 */
package cn.fenvelio.app.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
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

public class MerchantOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    public MerchantOrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.tv_order_num, item.orderSn);
        // Each branch sets both buttons because rows are recycled, and a button shown for one
        // order would otherwise stay on the next. A status outside 0 to 4 matches no case and
        // keeps the label and buttons the row last showed.
        switch (item.orderStatus){
            case 0:
                helper.setText(R.id.tv_status, "待付款");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                helper.getView(R.id.btn1).setVisibility(View.GONE);
                helper.getView(R.id.btn2).setVisibility(View.GONE);
                break;
            case 1:
                helper.setText(R.id.tv_status, "待发货");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                helper.getView(R.id.btn1).setVisibility(View.GONE);
                helper.getView(R.id.btn2).setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.tv_status, "已发货");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.common_red_b32a2f));
                // Only status 2 gets an action here: btn1 becomes a logistics button whose handler
                // the listener builds from this order id.
                setButton(helper.getView(R.id.btn1),"查看物流",
                        R.drawable.shape_4r_00000000_1p_b32a2f,
                        R.color.common_gray_a8a8a8,
                        mListener.getLogisticOperation(item.id));
                helper.getView(R.id.btn2).setVisibility(View.GONE);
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
     * Turns a TextView into a visible action button. It resets the title, background drawable,
     * text colour resource and click handler in one call, so nothing from a previously bound order
     * survives.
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
     * Keeps layout_goods in step with item.wapOrderGoodsList: row i reuses child i when it exists,
     * otherwise a new item_order_goods_detail row is inflated unattached and then added. Example:
     * a recycled row holding 3 goods, bound to an order with 1 good, reuses child 0 and then drops
     * children 2 and 1. An empty list drops every child.
     */
    private void setGoodsView(BaseViewHolder helper, MyOrderBean item) {
        LinearLayout layout = helper.getView(R.id.layout_goods);

        List<MyOrderBean.OrderGoodsListBean> beans = item.wapOrderGoodsList;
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
            // A newly inflated row has no tag, so a GoodsHolder is built and tags itself. Later
            // binds cast the tag back and skip the view lookups.
            if(view.getTag() == null){
                holder = new GoodsHolder(view);
            } else {
                holder = (GoodsHolder)view.getTag();
            }

            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.examplePic, holder.iv_goods);
            holder.tv_name.setText(bean.name);
            holder.tv_spec.setText(bean.goodsSpec);
            holder.tv_num.setText("x"+bean.goodsNum);
            // Merchant orders show prices in points; the total is BigDecimalUtil.mul of unit price
            // and quantity.
            holder.tv_price.setText(""+bean.price+"积分");
            holder.tv_total.setText("合计："+ BigDecimalUtil.mul(bean.price, bean.goodsNum)+"积分");

        }

        removeNoUseView(layout, beans);

    }

    /**
     * Removes children from the end until the child count equals the list size, so the remaining
     * children keep their list positions.
     */
    private void removeNoUseView(LinearLayout layout, List<MyOrderBean.OrderGoodsListBean> beans){
        while (layout.getChildCount() > beans.size()){
            layout.removeViewAt(layout.getChildCount() - 1);
        }
    }

    /**
     * Read on each bind of a status-2 order, so replacing it only affects rows bound afterwards.
     */
    private OnOrderActionListener mListener;
    public void setOnOrderActionListener(OnOrderActionListener listener){
        mListener = listener;
    }

    public interface OnOrderActionListener {
        View.OnClickListener getLogisticOperation(String id);

    }


    /**
     * Holds the six child views of one goods row; tagging the row with the holder is how
     * setGoodsView recognises a row it has already prepared.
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
