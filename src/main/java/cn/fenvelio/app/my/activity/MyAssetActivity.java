/*
 * Shows the user's asset amounts and links to bill, income, bank card and withdrawal screens.
 * After views are found, setData requests the asset figures and writes them into two amount
 * fields. onActivityResult calls setData again, so the amounts reload whenever a screen started
 * for a result comes back. The extra asset entry is shown only to users whose type is 3.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.BigDecimalUtil;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MyAssetBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

public class MyAssetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Total balance, filled in setData from account plus reserve.
     */
    private DINTextView mTvBalance;
    /**
     * Usable amount, filled in setData from account alone.
     */
    private DINTextView mTvUseable;
    private TextView mTvWithdraw;
    private TextView mTvBill;
    private TextView mTvBankCard;
    /**
     * Hidden unless the user type check in initView shows it; addListener attaches a click
     * listener to it regardless.
     */
    private View mTvAsset;

    @Override
    public int getLayout() {
        return R.layout.activity_my_asset;
    }

    @Override
    public void initView() {
        mTvBalance = findViewById(R.id.tv_balance);
        mTvUseable = findViewById(R.id.tv_useable);
        mTvWithdraw = findViewById(R.id.tv_withdraw);
        mTvBill = findViewById(R.id.tv_bill);
        mTvBankCard = findViewById(R.id.tv_bank_card);
        mTvAsset = findViewById(R.id.tv_asset);
        //v3用户才能查看流水
        if (UserInfoManager.instance().getUserInfo().userType==3)
            mTvAsset.setVisibility(View.VISIBLE);

    }

    @Override
    public void setData() {
        // The callback runs with the response entity and reads its data without a null check. For
        // example, account "100.00" and reserve "20.50" give "100.00" as usable and the
        // BigDecimalUtil.add result of the two as balance.
        ReqUtil.request(this,
                RetrofitFactory.getInstance().API().myAssete(), new Consumer<BaseEntity<MyAssetBean>>() {

                    @Override
                    public void accept(BaseEntity<MyAssetBean> myAssetBeanBaseEntity) throws Exception {
                        MyAssetBean data = myAssetBeanBaseEntity.getData();
                        mTvBalance.setText(BigDecimalUtil.add(data.account, data.reserve));
                        mTvUseable.setText(data.account);
                    }
                });
    }

    @Override
    protected void initImmersionBar() {
        // From API 23 the bar keeps ImmersionBar's default setup; on older versions the status bar
        // color is set to the black color resource.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).init();
        }else{
            ImmersionBar.with(this).statusBarColor(R.color.common_black_000000).init();
        }
    }

    @Override
    public void addListener() {
        mTvBill.setOnClickListener(this);
        mTvBankCard.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        mTvAsset.setOnClickListener(this);
    }

    /**
     * Not attached by any listener here; it can only be reached by a reference outside this class,
     * such as an onClick attribute in the layout.
     */
    public void finishAct(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bill:
                Intent intent = new Intent(mContext, MyIncomeActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_bank_card:
                UIManager.getInstance().entryMyBankCard(this);
                break;
            case R.id.tv_withdraw:
                // The 99 is passed through to UIManager unchanged.
                UIManager.getInstance().entryBankCardSelect(this,99);
                break;
            case R.id.tv_asset:
                UIManager.getInstance().entryBillActivity(this);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setData();
    }
}
