/*
 * Shows the bank list fetched from the bankList endpoint and returns the tapped bank to the caller
 * as a result. BaseListActivity drives the request and the adapter, and this subclass supplies
 * only the adapter, the request and the tap handling.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.view.View;

import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.BankAdapter;
import cn.fenvelio.app.my.bean.BankBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SelectBankActivity extends BaseListActivity<List<BankBean>> {
    @Override
    public void initView() {
        super.initView();
        addDivider(1);
    }

    @Override
    public void setData() {
        super.setData();
        // Paging is switched off after the base setup because getObservable ignores the params
        // map, so every request returns the same full list.
        disableLoadmore();
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new BankAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<BankBean>>> getObservable(Map params) {
        return RetrofitFactory.getInstance().API().bankList();
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankBean item = ((BankAdapter) getAdapter()).getItem(position);
                Intent intent = new Intent();
                // The caller reads the choice from the "id" and "name" extras of the RESULT_OK
                // intent.
                intent.putExtra("id", item.id);
                intent.putExtra("name", item.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
