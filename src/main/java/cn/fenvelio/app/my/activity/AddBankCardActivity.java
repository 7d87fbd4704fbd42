/*
 * Collects a bank card's number, holder name and phone, plus a bank chosen on a separate screen,
 * and submits them to the addCard endpoint. The bank picker returns an id and name through
 * onActivityResult. The confirm button checks the inputs and, on status 1, returns RESULT_OK to
 * its caller and closes.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSelectBank;
    private TextView mEtCardNum;
    private TextView mEtUsername;
    private TextView mEtPhone;
    private TextView mTvConfirm;
    /**
     * Id of the selected bank, set only in onActivityResult. It stays empty until a bank is
     * picked, and an empty id blocks submission.
     */
    private String mBankId;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public void initView() {
        mTvSelectBank = (TextView) findViewById(R.id.tv_select_bank);
        mEtCardNum = (TextView) findViewById(R.id.et_card_num);
        mEtUsername = (TextView) findViewById(R.id.et_username);
        mEtPhone = (TextView) findViewById(R.id.et_phone);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        mTvSelectBank.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_bank:
                UIManager.getInstance().entrySelectBank(this, 99);
                break;
            case R.id.tv_confirm:
                String cardNum = mEtCardNum.getText().toString();
                // Checks run in the order card number, phone, name, bank, and the first empty one
                // stops with its own toast. Only emptiness is checked, not format or length.
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtil.showShort(this, "请填写银行卡号");
                    return;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "请填写手机号");
                    return;
                }
                String username = mEtUsername.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShort(this, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(mBankId)) {
                    ToastUtil.showShort(this, "请选择银行");
                    return;
                }

                // Keys are sent exactly as written, so renaming one changes the request.
                Map map = new HashMap();
                map.put("bankId", mBankId);
                map.put("bankNumber", cardNum);
                map.put("phone", phone);
                map.put("username", username);

                ReqUtil.request(this, RetrofitFactory.getInstance().API().addCard(map), new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> entity) throws Exception {
                        // Any status other than 1 keeps the screen open and shows the server's
                        // message.
                        if (entity.getStatus() == 1) {
                            ToastUtil.showShort(getActivity(), "添加成功");
                            // RESULT_OK tells the opening screen that a card was added.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showShort(getActivity(), entity.getMsg());
                        }
                    }
                });

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any RESULT_OK return is read as a bank choice carrying
        // id and name extras. A cancelled pick leaves the previous choice in place.
        if (resultCode == RESULT_OK) {
            mBankId = data.getStringExtra("id");
            mTvSelectBank.setText(data.getStringExtra("name"));
        }
    }
}
