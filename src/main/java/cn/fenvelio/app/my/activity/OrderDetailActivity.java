/*
 * Shows one order's detail and its status-dependent actions, while subclasses supply the request
 * source through getObservable and the amount format through getUnit. initView reads the order id
 * extra and binds views. setData posts that id, then fills the status text and icon, the bottom
 * buttons, the consignee, one inflated row per goods item, the total and the order info. Cancel
 * and confirm-receipt each ask in a dialog, call the API with the same id, mark the result OK and
 * reload through setData. Payment opens a confirm-buy screen, and onActivityResult passes its
 * result code up and reloads on RESULT_OK.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.dialog.DialogNormal;
import cn.fenvelio.app.commonbusiness.base.util.BigDecimalUtil;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.TimeUtils;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.my.bean.MyOrderDetailBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OrderDetailActivity extends BaseActivity {

    /**
     * Order id from the "id" extra; every request in this class sends it as the "id" parameter.
     */
    private String mOrderId;

    /**
     * Last status code received by setData; it stays 0 until the first response arrives.
     */
    public int getOrderStatus() {
        return mOrderStatus;
    }

    private int mOrderStatus;
    private TextView mTvStatus;
    private RelativeLayout mLayoutAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private LinearLayout mLayoutGoods;
    private ImageView mIvGoods;
    private TextView mTvSpec;
    private TextView mTvPrice;
    private TextView mTvNum;
    private TextView mTvTotal;
    private TextView mTvOrderInfo;
    private LinearLayout mLayoutBottom;
    private TextView mBtn1;
    private TextView mBtn2;

    @Override
    public int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        mOrderId = getIntent().getStringExtra("id");
        mTvStatus = findViewById(R.id.tv_status);

        mLayoutAddress = findViewById(R.id.layout_address);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);

        mLayoutGoods = findViewById(R.id.layout_goods);
        mIvGoods = findViewById(R.id.iv_goods);
        mTvSpec = findViewById(R.id.tv_spec);
        mTvPrice = findViewById(R.id.tv_price);
        mTvNum = findViewById(R.id.tv_num);

        mTvTotal = findViewById(R.id.tv_total_price);
        mTvOrderInfo = findViewById(R.id.tv_order_info);

        mLayoutBottom = findViewById(R.id.layout_bottom);

        mBtn1 = findViewById(R.id.btn1);
        mBtn2 = findViewById(R.id.btn2);

    }

    @Override
    public void setData() {

        // Besides its normal call, this runs again after each successful cancel, confirm-receipt
        // or RESULT_OK return, so everything below must redraw from scratch rather than append.
        ProgressDialog.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("id", mOrderId);
        ReqUtil.request(this, getObservable(params), new Consumer<BaseEntity<MyOrderDetailBean>>() {
            @Override
            public void accept(BaseEntity<MyOrderDetailBean> myOrderDetailBeanBaseEntity) throws Exception {
                MyOrderDetailBean data = myOrderDetailBeanBaseEntity.getData();
                // Zero means no status icon; codes outside 0 to 4 keep it zero, so the icon check
                // after the switch skips them.
                int imgId = 0;
                // Stored before the switch so getOrderStatus and the payment-info check see the
                // new code.
                mOrderStatus = data.orderStatus;
                // Only statuses 0 and 2 show action buttons, and 1, 3 and 4 hide the bar. Unknown
                // codes leave the bar's visibility as it was.
                switch (data.orderStatus) {
                    // Example: status 0 gives a white cancel button with gray text and a red pay
                    // button with white text; status 2 swaps these for a logistics button and a
                    // confirm-receipt button.
                    case 0: {
                        mTvStatus.setText("待付款");
                        imgId = R.drawable.zw_zs_zeicon;

                        mLayoutBottom.setVisibility(View.VISIBLE);
                        setBottomButton(mBtn1, R.color.common_white_ffffff, R.color.common_gray_a8a8a8, "取消订单", getCancleOperation());
                        setBottomButton(mBtn2, R.color.common_red_b32a2f, R.color.common_white_ffffff, "付款", getPayOrderOperation());

                        break;
                    }
                    case 1:
                        mLayoutBottom.setVisibility(View.GONE);
                        mTvStatus.setText("待发货");
                        imgId = R.drawable.zw_zs_zsicon;
                        break;
                    case 2: {
                        mTvStatus.setText("待收货");
                        imgId = R.drawable.zw_zs_zficon;

                        mLayoutBottom.setVisibility(View.VISIBLE);
                        setBottomButton(mBtn1, R.color.common_white_ffffff, R.color.common_red_b32a2f, "查看物流", getLogisticOperaton());
                        setBottomButton(mBtn2, R.color.common_red_b32a2f, R.color.common_white_ffffff, "确认收货", getRecOperaron());
                        break;
                    }
                    case 3:
                        mLayoutBottom.setVisibility(View.GONE);
                        mTvStatus.setText("已完成");
                        imgId = R.drawable.zw_zs_zwicon;
                        break;
                    case 4:
                        mLayoutBottom.setVisibility(View.GONE);
                        mTvStatus.setText("已取消");
                        imgId = R.drawable.zw_zs_zlicon;
                        break;
                }
                if (imgId > 0) {
                    Drawable drawable = getResources().getDrawable(imgId);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; with empty bounds the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvStatus.setCompoundDrawables(null, drawable, null, null);
                }

                mTvName.setText("收货人：" + data.purchaser);
                mTvPhone.setText(data.phone);
                mTvAddress.setText("收货地址：" + data.address);
                // Cleared first because setData reruns after actions; otherwise each reload would
                // append a second copy of every goods row.
                mLayoutGoods.removeAllViews();
                List<MyOrderBean.OrderGoodsListBean> orderGoodList=data.orderGoodsList;
                // Falls back to the other goods list field when orderGoodsList is absent; the loop
                // needs one of the two to be non-null.
                if(orderGoodList==null){
                    orderGoodList=data.userOrderGoodsDos;
                }
                for (MyOrderBean.OrderGoodsListBean bean : orderGoodList) {
                    View view = View.inflate(OrderDetailActivity.this, R.layout.item_order_goods_detail, null);
                    MyOrderBean.MallGoodsSpec spec=bean.mallGoodsSpec;
                    // The picture loads only when the item has a spec; otherwise no image is
                    // loaded into the row.
                    if(spec!=null){
                        GlideUtils.getInstance().LoadContextBitmap(getActivity(),spec.examplePic,(ImageView)view.findViewById(R.id.iv_goods));
                    }

                    ((TextView) view.findViewById(R.id.tv_name)).setText(bean.name);
                    ((TextView) view.findViewById(R.id.tv_spec)).setText(bean.goodsSpec);
                    ((TextView) view.findViewById(R.id.tv_price)).setText(String.format(getUnit(), bean.price));
                    ((TextView) view.findViewById(R.id.tv_num)).setText("x" + bean.goodsNum);

                    ((TextView) view.findViewById(R.id.tv_total)).setText(String.format(getUnit(), BigDecimalUtil.mul(bean.price, bean.goodsNum)));
                    // When the delivery name contains either keyword, the name text itself is
                    // shown in place of a formatted logisticsAmount. The fee and delivery label
                    // come from the order, not the item, so every row repeats the same values.
                    if(data.distributionName.contains("包邮")||data.distributionName.contains("到付")){
                        ((TextView) view.findViewById(R.id.tv_deliver_fee)).setText(data.distributionName);

                    }else {
                        ((TextView) view.findViewById(R.id.tv_deliver_fee)).setText(String.format(getUnit(), data.logisticsAmount));
                    }
                    ((TextView) view.findViewById(R.id.tv_delever_name)).setText("运费(" + data.distributionName + ")");
                    mLayoutGoods.addView(view);
                }
                // The order total uses the same getUnit format as the per-item prices, so that
                // format must take exactly one amount.
                mTvTotal.setText(String.format(getUnit(), data.orderAmount));
                StringBuilder sb = new StringBuilder();
                // Order number and creation time always appear. For status 3 the text ends with
                // four lines, and for status 0 or 4 with only these two.
                sb.append("订单编号：" + data.orderSn + "\n创建时间：" + TimeUtils.date2String(data.createTime));
                // Payment lines are added only for statuses above 0, that is, orders past pending
                // payment, except status 4, which is cancelled before payment.
                if (mOrderStatus > 0 && mOrderStatus != 4) {
                    sb.append("\n支付方式：" + data.payTime);
                    sb.append("\n支付时间：" + TimeUtils.date2String(data.payTime));
                }
                mTvOrderInfo.setText(sb.toString());
            }
        });
    }

    /**
     * Supplies the detail request for a params map that holds only the order id; its result feeds
     * the consumer in setData.
     */
    public abstract Observable<BaseEntity<MyOrderDetailBean>> getObservable(Map params);

    /**
     * Format string passed to String.format with a single amount for prices, line totals, delivery
     * fees and the order total.
     */
    public abstract String getUnit();

    /**
     * Makes the button visible and styles it: bgType is a resource id used as the background, and
     * textType is a color resource id resolved to a color. The new listener replaces any earlier
     * one, so reloads don't stack handlers.
     */
    public void setBottomButton(TextView tv, int bgType, int textType, String text, View.OnClickListener listenr) {
        tv.setVisibility(View.VISIBLE);
        tv.setBackgroundResource(bgType);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(textType));
        tv.setOnClickListener(listenr);
    }

    /**
     * Confirm-receipt action for status 2. The dialog's negative button does nothing, and the
     * positive one sends confirmReceipt with the order id.
     */
    private View.OnClickListener getRecOperaron() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNormal(OrderDetailActivity.this).setContent("为保障您的售后权益，请收到货\n确认无误后，再确认收货哦!")
                        .setNegative("取消", null)
                        .setPositive("确认收货", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressDialog.show(OrderDetailActivity.this.getActivity());
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", mOrderId);
                                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().confirmReceipt(params), new Consumer<BaseEntity<Object>>() {
                                    @Override
                                    public void accept(BaseEntity<Object> objectBaseEntity) throws Exception {
                                        // -1 equals RESULT_OK, so a caller waiting on this screen
                                        // learns the order changed; setData then redraws with the
                                        // returned status.
                                        OrderDetailActivity.this.setResult(-1);
                                        OrderDetailActivity.this.setData();
                                    }
                                });

                            }
                        }).show();


            }
        };
    }

    private View.OnClickListener getLogisticOperaton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the logistics screen for the same order id.
                UIManager.getInstance().entryLogistickDetail(OrderDetailActivity.this,mOrderId);
            }
        };
    }

    /**
     * Pay action for status 0. It requests payment data for the order, then opens the confirm-buy
     * screen with that data and 99; the return from that screen arrives in onActivityResult.
     */
    private View.OnClickListener getPayOrderOperation() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog.show(getActivity());
                Map<String,Object> params=new HashMap<>();
                params.put("id",mOrderId);
                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().payNOw(params),
                        new Consumer<BaseEntity<CreateOrderResultBean>>() {
                    @Override
                    public void accept(BaseEntity<CreateOrderResultBean> result) throws Exception {
                        UIManager.getInstance().entryConfirmBuyActivity(getActivity(), result.getData(),99);
                    }
                });
            }
        };
    }

    /**
     * Cancel action for status 0, with the same flow as confirm-receipt but calling cancleOrder;
     * on success the reload shows whatever status the server now returns.
     */
    private View.OnClickListener getCancleOperation() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNormal(OrderDetailActivity.this).setContent("确认取消？")
                        .setNegative("取消", null)
                        .setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressDialog.show(OrderDetailActivity.this.getActivity());
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", mOrderId);
                                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().cancleOrder(params), new Consumer<BaseEntity<Object>>() {
                                    @Override
                                    public void accept(BaseEntity<Object> objectBaseEntity) throws Exception {
                                        OrderDetailActivity.this.setResult(-1);
                                        OrderDetailActivity.this.setData();
                                    }
                                });

                            }
                        }).show();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code is forwarded, whatever the request code, so the caller sees what the
        // child screen reported; only RESULT_OK triggers a reload.
        setResult(resultCode);
        if (resultCode == RESULT_OK) {
            setData();
        }
    }

    @Override
    public void addListener() {

    }
}
