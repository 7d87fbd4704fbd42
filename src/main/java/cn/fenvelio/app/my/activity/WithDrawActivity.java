/*
 * Withdrawal screen for one card: it reads the card id, fee rate, card label and icon from the
 * launching intent, shows a live fee preview as the amount is typed, and on confirm posts the card
 * id and the amount net of fee to the withdraw endpoint. BaseActivity drives the screen through
 * getLayout, initView, setData and addListener, and the views bound in initView are used by
 * setData and both listeners. On a status of 1 the screen opens the operation-result page, returns
 * RESULT_OK to its caller and closes.
 */
package cn.fenvelio.app.my.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.BigDecimalUtil;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends BaseActivity {

    private ImageView mIvIcon;
    private TextView mTvBankInfo;
    private EditText mEtMoney;
    private TextView mTvFee;

    /**
     * Card id from the intent extra "id"; it is sent unchanged as the request's id field.
     */
    private String mCardId;
    /**
     * Holds the fee as a fraction after setData, e.g. an extra of 0.6 becomes 0.006; a missing
     * extra gives 0, so the whole amount is sent and the preview shows no fee.
     */
    private double mRate;

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvBankInfo = findViewById(R.id.tv_bank_info);
        mEtMoney = findViewById(R.id.et_money);
        mTvFee = findViewById(R.id.tv_fee);
        mTvFee.setText("手续费：0￥");
    }

    @Override
    public void setData() {
        mCardId = getIntent().getStringExtra("id");
        mRate = getIntent().getDoubleExtra("feeRate", 0);
        // the rate arrives as a percentage
        mRate = BigDecimalUtil.div(mRate, 100).doubleValue();
        mTvBankInfo.setText(getIntent().getStringExtra("info"));
        GlideUtils.getInstance().LoadContextBitmap(this, getIntent().getStringExtra("icon"), mIvIcon);
    }

    @Override
    public void addListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = mEtMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showShort(getActivity(), "请输入提取金额");
                    return;
                }
                // Multiplier for the amount actually sent, 1 minus the rate: with rate 0.006 it is
                // "0.994", so typing 1000 sends 994 while the preview shows a fee of 6.
                String fee = BigDecimalUtil.sub(1, mRate).toPlainString();
                ProgressDialog.show(getActivity());
                Map<String, Object> map = new HashMap<>();
                map.put("id", mCardId);
                map.put("money", BigDecimalUtil.mul(money, fee));

                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().withdraw(map), new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> entity) throws Exception {
                        // Status 1 is the only success case; any other status keeps the screen
                        // open and shows the server's message.
                        if (entity.getStatus() == 1) {
                            ToastUtil.showShort(getActivity(), "提取成功");
                            UIManager.getInstance().entryOperationResult(WithDrawActivity.this);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShort(getActivity(), entity.getMsg());
                        }
                    }
                });
            }
        });
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mTvFee.setText("手续费：0￥");
                } else {
                    // The preview fee is the rate times the typed text, e.g. rate 0.006 and "500"
                    // give a fee of 3.
                    mTvFee.setText("手续费：" + BigDecimalUtil.mul(String.valueOf(mRate), s.toString()) + "￥");
                }
            }
        });
    }

}
