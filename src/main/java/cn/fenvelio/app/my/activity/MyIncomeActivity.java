/*
 * Lists rebate categories and opens BillActivity with a numeric type for the one tapped. Views are
 * bound by ButterKnife in onCreate, and setDataView then hides every entry but the VIP rebate for
 * users of type 2. The base class hooks initView, setData and addListener are left empty because
 * binding and click handling are done through annotations instead.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;

public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.tv_purchase_rebate)
    TextView tvPurchaseRebate;
    @BindView(R.id.tv_spread_rebate)
    TextView tvSpreadRebate;
    @BindView(R.id.tv_vip_rebate)
    TextView tvVipRebate;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setDataView, which dereferences the bound TextViews.
        ButterKnife.bind(this);
        setDataView();
    }

    private void setDataView() {
        // Only type 2 changes anything; for it the purchase, spread and all entries go GONE,
        // leaving the VIP rebate as the one entry that can be tapped. Other types keep all four.
        switch (UserInfoManager.instance().getUserInfo().getUserType()) {
            case 2:
                tvPurchaseRebate.setVisibility(View.GONE);
                tvAll.setVisibility(View.GONE);
                tvSpreadRebate.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_income;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }


    /**
     * Each rebate entry maps to a fixed type: purchase 2, VIP 1, spread 3, all 4; the close icon
     * just finishes.
     */
    @OnClick({R.id.imv_close, R.id.tv_purchase_rebate, R.id.tv_vip_rebate, R.id.tv_spread_rebate, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_close:
                finish();
                break;
            case R.id.tv_purchase_rebate:
                gotoBillActivity(2);
                break;
            case R.id.tv_vip_rebate:
                gotoBillActivity(1);
                break;
            case R.id.tv_spread_rebate:
                gotoBillActivity(3);
                break;
            case R.id.tv_all:
                gotoBillActivity(4);
                break;
            default:
                break;
        }
    }

    /**
     * The type goes into the "type" extra for BillActivity to read.
     */
    private void gotoBillActivity(int type) {
        Intent intent = new Intent(mContext,BillActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
