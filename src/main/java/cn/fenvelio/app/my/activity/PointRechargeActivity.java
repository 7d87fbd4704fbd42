/*
 * Recharges points for a member account. setData shows the cash-to-points ratio taken from
 * RatioManager. A tap on confirm checks that both input fields are non-empty, shows a progress
 * dialog and posts the two values through ReqUtil. The server status then decides the outcome.
 * Status 1 returns RESULT_OK to the caller and closes the screen; any other status leaves the
 * screen open with a toast.
 */
package cn.fenvelio.app.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

//会员积分充值
public class PointRechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtCount;

    private EditText mEtMoney;

    private TextView mTvConfirm;

    private TextView mTvTransRate;

    @Override
    public int getLayout() {
        return R.layout.activity_point_recharge;
    }

    @Override
    public void initView() {
        mEtCount = (EditText) findViewById(R.id.et_count);

        mEtMoney = (EditText) findViewById(R.id.et_money);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mTvTransRate = (TextView) findViewById(R.id.tv_trans_rate);
    }

    @Override
    public void setData() {
        // The ratio is read from the singleton twice, once for the yuan side and once for the
        // points side. For example, rmb 1 and integral 100 display as "1元=100积分".
        mTvTransRate.setText("积分充值兑换比例：" + RatioManager.instance().getCreditsCashRatio().rmb +
                "元=" + RatioManager.instance().getCreditsCashRatio().integral + "积分");
    }

    @Override
    public void addListener() {
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String users = mEtCount.getText().toString();
        // Only emptiness is checked here. Whitespace or non-numeric text is sent as-is, and the
        // server reports non-positive amounts with status 1001.
        if (TextUtils.isEmpty(users)) {
            ToastUtil.showShort(this,"请输入充值账号");
            return;
        }

        String point = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(point)) {
            ToastUtil.showShort(this,"请输入充值金额");
            return;
        }

        //开始充值
        ProgressDialog.show(this);
        // Raw untyped map used as the request body. The "account" key carries the text from the
        // amount field (mEtMoney), and "username" carries the text from the account field
        // (mEtCount).
        Map params = new HashMap();
        params.put("account",point);
        params.put("username",users);
        ReqUtil.request(this,
                RetrofitFactory.getInstance().API().memberPointRecharge(params),
                new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> entity) throws Exception {
                        // Status 1 means success. 1000 means the user does not exist, and 1001
                        // means the point count must be above zero. Any other status falls through
                        // to the server's own message.
                        if (entity.getStatus() == 1) {
                            ToastUtil.showShort(getActivity(),"充值成功");
                            // RESULT_OK tells the starting screen that a recharge happened, so it
                            // can refresh. Failures never set a result.
                            setResult(RESULT_OK);
                            finish();
                        } else if (entity.getStatus() == 1000) {
                            ToastUtil.showShort(getActivity(),"用户不存在");
                        } else if (entity.getStatus() == 1001) {
                            ToastUtil.showShort(getActivity(),"输入的积分数应大于0");
                        } else {
                            ToastUtil.showShort(getActivity(),entity.getMsg());
                        }
                    }
                });
    }
}
