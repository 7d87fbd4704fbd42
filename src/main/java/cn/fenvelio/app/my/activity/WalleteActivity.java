/*
 * Shows the user's wallet balance and links to the bill list and the recharge screen. setData
 * loads the asset info and puts its reserve value into the money view. onActivityResult runs
 * setData again after any successful result so the balance refreshes, for example after a
 * recharge.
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
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MyAssetBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

public class WalleteActivity extends BaseActivity implements View.OnClickListener {

    private DINTextView mTvMoney;
    private TextView mTvWalleteDetail;

    @Override
    public int getLayout() {
        return R.layout.activity_wallete;
    }

    @Override
    public void initView() {
        mTvMoney = (DINTextView) this.findViewById(R.id.tv_money);
        mTvWalleteDetail = (TextView) this.findViewById(R.id.tv_wallete_detail);
    }

    @Override
    public void setData() {
        ReqUtil.request(this, RetrofitFactory.getInstance().API().myAssete(), new Consumer<BaseEntity<MyAssetBean>>() {
            @Override
            public void accept(BaseEntity<MyAssetBean> myAssetBeanBaseEntity) throws Exception {
                MyAssetBean data = myAssetBeanBaseEntity.getData();
                // The reserve field is shown as the balance, with no formatting done here.
                mTvMoney.setText(data.reserve);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // On Android 6.0 and later the default bar settings are kept; older versions get a black
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    @Override
    public void addListener() {
        mTvWalleteDetail.setOnClickListener(this);
        // The recharge view is looked up here instead of being kept in a field, since only its
        // click is needed.
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    public void finishAct(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wallete_detail:
                UIManager.getInstance().entryeWalleteDetailList(this);
                break;
            case R.id.tv_recharge:
                // The value 99 is passed to the recharge entry, but onActivityResult does not
                // check request codes.
                UIManager.getInstance().entryRecharge(this, 99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK reloads the balance, whatever the request code; cancelled results leave
        // the shown value unchanged.
        if (resultCode == RESULT_OK) {
            setData();
        }
    }
}
