/*
 * Lists the user's saved bank cards and starts the withdraw flow for a tapped card. Once that flow
 * reports RESULT_OK, this screen closes with RESULT_OK too, so the outcome reaches whatever opened
 * it.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.adapter.MyBankCardAdapter;
import cn.fenvelio.app.my.bean.BankCardBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SelectCardActivity extends BaseListActivity<List<BankCardBean>>{

    @Override
    public void initView() {
        super.initView();
        // Load more is off because getObservable ignores the paging params and returns the whole
        // card list at once.
        getAdapter().setEnableLoadMore(false);
        addDivider(1);
    }

    @Override
    public void addListener() {
        super.addListener();
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardBean item = ((MyBankCardAdapter) getAdapter()).getItem(position);
                // The label joins name and number, so a card named A with bankNumber 1234 shows as
                // A(1234). 99 is the request code, and onActivityResult does not check it.
                UIManager.getInstance().entryWithdraw(SelectCardActivity.this, item.id, item.name + "(" + item.bankNumber + ")", item.icon, item.feeRate,99);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, is passed on to the caller without data.
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new MyBankCardAdapter();
    }

    @Override
    protected Observable<BaseEntity<List<BankCardBean>>> getObservable(Map params) {
        return RetrofitFactory.getInstance().API().myBankCardList();
    }
}
