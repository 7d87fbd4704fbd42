/*
 * Shows the user's bank cards in a pull-to-refresh list whose footer row opens the add-card
 * screen. setData starts an automatic refresh, and the refresh listener registered in addListener
 * fetches the card list through ReqUtil. Only the success callback replaces the adapter's data,
 * but all three callbacks stop the refresh animation. Returning from another screen with RESULT_OK
 * refreshes the list again, so a newly added card appears without a manual pull.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SpaceItemDecoration;
import cn.fenvelio.app.commonbusiness.base.view.WhiteRefreshLayout;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.adapter.MyBankCardAdapter;
import cn.fenvelio.app.my.bean.BankCardBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class BankCardActiivity extends BaseActivity {

    private WhiteRefreshLayout mRefreshLayout;
    private RecyclerView mRcView;
    private MyBankCardAdapter mBankAdapter;

    @Override
    public int getLayout() {
        return R.layout.bankcard_activity;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRcView = findViewById(R.id.rc_view);
        // Adds 1 dp of spacing between card rows, converted to pixels for the device density.
        mRcView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(1), 0));
        mBankAdapter = new MyBankCardAdapter();
        // Binding ties this adapter to mRcView, so later setNewData calls redraw this list
        // directly.
        mBankAdapter.bindToRecyclerView(mRcView);
        View footerView = View.inflate(this, R.layout.item_bankcard_footer, null);
        mBankAdapter.addFooterView(footerView);
        // The footer is inflated with no parent, so the whole footer row is the click target for
        // adding a card.
        footerView.setOnClickListener(getAddBankcardListener());
    }


    private View.OnClickListener getAddBankcardListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add-card flow with request code 99; onActivityResult does not check
                // this code and reacts only to RESULT_OK.
                UIManager.getInstance().addBankCard(BankCardActiivity.this, 99);
            }
        };

    }


    private void fake() {
        mBankAdapter.setNewData(Arrays.asList(
                new BankCardBean(), new BankCardBean(), new BankCardBean()
        ));
    }

    @Override
    public void setData() {
        // Starts the refresh animation, which fires the onRefresh listener below and performs the
        // first load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ReqUtil.request(BankCardActiivity.this, RetrofitFactory.getInstance().API().myBankCardList(),
                        new Consumer<BaseEntity<List<BankCardBean>>>() {
                            @Override
                            public void accept(BaseEntity<List<BankCardBean>> listBaseEntity) throws Exception {
                                mRefreshLayout.finishRefresh();
                                // setNewData replaces the whole list, so a refresh never appends
                                // to rows from an earlier load.
                                mBankAdapter.setNewData(listBaseEntity.getData());
                            }
                        },
                        new Consumer<BaseEntity<List<BankCardBean>>>() {
                            @Override
                            public void accept(BaseEntity<List<BankCardBean>> listBaseEntity) throws Exception {
                                // Here a response entity arrived but was not treated as success;
                                // the list keeps its previous contents and only the spinner stops.
                                mRefreshLayout.finishRefresh();
                            }
                        },
                        new Consumer<ApiException>() {
                            @Override
                            public void accept(ApiException e) throws Exception {
                                // Network or API error: the list is left untouched and only the
                                // refresh animation ends.
                                mRefreshLayout.finishRefresh();
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies, so any child screen that finishes with RESULT_OK triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
    }
}
