/*
 * Shows merchant orders, optionally filtered by status, in the paged list inherited from
 * OrderFragment. getInstance stores the status in the arguments, initView reads it back, and
 * getObservable adds it to each page request unless it is -1. Tapping a row opens the merchant
 * order detail. The adapter also asks this fragment for a click handler for each order's logistics
 * button.
 */
package cn.fenvelio.app.my.fragment;

import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.MerchantOrderAdapter;
import cn.fenvelio.app.my.bean.MyOrderBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class MerchantOrderFragment extends OrderFragment {
    private int mOrderType;

    public static MerchantOrderFragment getInstance(int orderType) {
        MerchantOrderFragment fragment = new MerchantOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The -1 default applies only when the key is absent; getInstance(-1) also gives an
        // unfiltered list.
        mOrderType = getArguments().getInt(ORDER_TYPE, -1);

    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        MerchantOrderAdapter adapter = new MerchantOrderAdapter();

        return adapter;
    }

    @Override
    protected Observable<BaseEntity<List<MyOrderBean>>> getObservable(Map map) {
        // For example, getInstance(2) sends orderStatus=2 along with numPerPage and pageNum, while
        // getInstance(-1) sends only the two paging keys.
        if (mOrderType != -1)
            map.put("orderStatus", mOrderType);


        return RetrofitFactory.getInstance().API().merchatOrder(map);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean item = ((MerchantOrderAdapter) getAdapter()).getItem(position);
                UIManager.getInstance().entryMerchantOrderDetail(getActivity(), item.id);
            }
        });

        ((MerchantOrderAdapter) getAdapter()).setOnOrderActionListener(new MerchantOrderAdapter.OnOrderActionListener() {
            @Override
            public View.OnClickListener getLogisticOperation(String orderId) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIManager.getInstance().entryLogistickDetail(getActivity(),orderId);
                    }
                };
            }
        });
    }


}
