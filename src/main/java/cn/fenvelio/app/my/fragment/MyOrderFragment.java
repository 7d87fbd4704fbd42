/*
 * Shows the user's own orders, optionally filtered by status, and wires each order's cancel, pay,
 * logistics and confirm-receipt buttons. Filtering works as in the merchant list: getInstance
 * stores the status, initView reads it with a -1 default, and getObservable adds orderStatus only
 * when it is not -1. Cancel and confirm receipt first ask for confirmation, then send a request
 * with the order id and reload the list through setData on success. The detail and confirm-buy
 * screens are opened with this fragment and request code 99, and any RESULT_OK reaching
 * onActivityResult reloads the list.
 */
package cn.fenvelio.app.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.commonbusiness.base.dialog.DialogNormal;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.my.adapter.MyOrderAdapter;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends OrderFragment {
    private int mOrderType;

    /**
     * Returns the base type, so callers that need MyOrderFragment members must cast.
     */
    public static OrderFragment getInstance(int order_type) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, order_type);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mOrderType = getArguments().getInt(ORDER_TYPE, -1);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {

        return new MyOrderAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<MyOrderBean>>> getObservable(Map map) {
        if (mOrderType != -1) {
            map.put("orderStatus", mOrderType);

        }

        return RetrofitFactory.getInstance().API().myOrderList(map);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean item = ((MyOrderAdapter) getAdapter()).getItem(position);

                // This fragment and code 99 are passed along; onActivityResult below reloads on
                // RESULT_OK without checking the request code.
                UIManager.getInstance().entryMyOrderDetail(MyOrderFragment.this, item.id, 99);
            }
        });
        ((MyOrderAdapter) getAdapter()).setOnOrderActionListener(new MyOrderAdapter.OnOrderActionListener() {
            @Override
            public View.OnClickListener getCancleOperation(String orderId) {

                return MyOrderFragment.this.getCancleOperation(orderId);
            }

            @Override
            public View.OnClickListener getPayOperation(String orderId) {

                return getPayOrderOperation(orderId);
            }

            @Override
            public View.OnClickListener getLogisticOperation(String orderId) {
                return getLogisticOperaton(orderId);
            }

            @Override
            public View.OnClickListener getConfirmReceipOperation(String orderId) {

                return getRecOperaron(orderId);
            }
        });
    }

    private View.OnClickListener getRecOperaron(String mOrderId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button gets no listener. Only the positive one shows the progress
                // dialog and calls confirmReceipt with the order id.
                new DialogNormal(getActivity()).setContent("为保障您的售后权益，请收到货\n确认无误后，再确认收货哦!").setNegative("取消", null).setPositive("确认收货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressDialog.show(getActivity());
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", mOrderId);
                        ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().confirmReceipt(map), new Consumer<BaseEntity<Object>>() {
                            @Override
                            public void accept(BaseEntity<Object> objectBaseEntity) throws Exception {
                                // setData builds a new load-more helper and auto-refreshes, so the
                                // list restarts from the first page with the updated order.
                                setData();
                            }
                        });
                    }
                }).show();


            }
        };
    }

    private View.OnClickListener getLogisticOperaton(String mOrderId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().entryLogistickDetail(getActivity(), mOrderId);
            }
        };
    }

    private View.OnClickListener getPayOrderOperation(String mOrderId) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog.show(getActivity());
                Map<String, Object> map = new HashMap<>();
                map.put("id", mOrderId);

                // On success the pay response data goes to the confirm-buy screen, again with code
                // 99, so a RESULT_OK from it reloads the list.
                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().payNOw(map), new Consumer<BaseEntity<CreateOrderResultBean>>() {
                    @Override
                    public void accept(BaseEntity<CreateOrderResultBean> result) throws Exception {

                        UIManager.getInstance().entryConfirmBuyActivity(MyOrderFragment.this, result.getData(), 99);
                    }
                });
            }
        };

    }

    private View.OnClickListener getCancleOperation(String mOrderId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same confirm-then-request pattern as confirm receipt, but calls
                // cancleOrder.
                new DialogNormal(getActivity()).setContent("确认取消？").setNegative("取消", null).setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressDialog.show(getActivity());

                        Map<String, Object> map = new HashMap<>();
                        map.put("id", mOrderId);
                        ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().cancleOrder(map), new Consumer<BaseEntity<Object>>() {
                            @Override
                            public void accept(BaseEntity<Object> objectBaseEntity) throws Exception {
                                setData();

                            }
                        });
                    }
                }).show();
            }
        };

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child screen returning RESULT_OK reloads from page one; any other result code leaves
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            setData();
        }

    }
}
