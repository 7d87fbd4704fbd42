/*
 * Lists case or marketing-plan entries inside the paging list that OrderFragment provides, drawing
 * rows with CaseMatrixAdapter. getInstance packs classify, orderByFlag and order_type into the
 * arguments, and initView reads them back after the parent has set up its views. getObservable
 * adds classify and orderByFlag to the request map the parent supplies, then picks the industry or
 * marketing-plan endpoint by orderType. Tapping a row opens MarketingInforActivity with that row's
 * id and headline.
 */
package cn.fenvelio.app.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.index.activity.MarketingInforActivity;
import cn.fenvelio.app.index.adapter.CaseMatrixAdapter;
import cn.fenvelio.app.index.bean.CaseRecommandBean;
import cn.fenvelio.app.my.fragment.OrderFragment;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class MatrixFragment extends OrderFragment {

    private int classify;
    private Integer orderByFlag;
    private int orderType;

    /**
     * @param orderType 为 1 时请求行业列表，否则请求营销方案列表
     */
    public static OrderFragment getInstance(int classify, Integer orderByFlag, int orderType) {
        MatrixFragment orderFragment = new MatrixFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classify", classify);
        // orderByFlag is unboxed here, so the argument must not be null.
        bundle.putInt("orderByFlag", orderByFlag);
        bundle.putInt("order_type", orderType);
        bundle.putInt("close", 10);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        classify = getArguments().getInt("classify", 0);
        // Read back as a plain int with 0 as the default, so a missing key becomes 0 rather than
        // null.
        orderByFlag = getArguments().getInt("orderByFlag", 0);
        orderType = getArguments().getInt("order_type", 0);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new CaseMatrixAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<CaseRecommandBean>>> getObservable(Map map) {
        map.put("classify", classify);
        map.put("orderByFlag", orderByFlag);
        // Only the value 1 picks the industry list; 0, the default when the argument is absent,
        // and every other value go to the marketing-plan list.
        if(orderType == 1){
            return RetrofitFactory.getInstance().API().getIndustryList(map);
        }
        return RetrofitFactory.getInstance().API().getMarketingPlanList(map);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read through the adapter cast to CaseMatrixAdapter, which matches the
                // adapter that initAdapter builds.
                CaseRecommandBean baseDataEntity = ((CaseMatrixAdapter) getAdapter()).getItem(position);
                Intent intent = new Intent(getActivity(), MarketingInforActivity.class);
                intent.putExtra("id", baseDataEntity.getId());
                intent.putExtra("titleStr", baseDataEntity.getHeadline());
                startActivity(intent);
            }
        });
    }
}
