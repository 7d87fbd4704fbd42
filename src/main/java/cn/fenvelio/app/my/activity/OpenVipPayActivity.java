/*
 * Lets the user pick a payment method and open a membership, either for themselves or for a second
 * account. The caller passes the displayed amount, the membership type and the second-user details
 * as Intent extras. setData loads the payment methods and adds one CheckBox per method, with the
 * first one preselected. The confirm button passes the chosen method to mPayUtil.openVip. On
 * success the local user type is updated for the user's own account, and the activity finishes
 * with RESULT_OK.
 */
package cn.fenvelio.app.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.pay.PayResultListener;
import cn.fenvelio.app.commonbusiness.base.pay.PayUtil;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.PayListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 开通会员界面
 */
public class OpenVipPayActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEtMoney;
    /**
     * 0 until a method is known, then 1 when the method's name contains "微信" and 2 for any other
     * method; onClick treats 0 as "nothing selected".
     */
    private int mPayType;
    private LinearLayout mLayOutPay;
    private PayListBean mCurPayListBean;
    /**
     * The checkbox currently selected. It is kept checked and disabled so that tapping it again
     * cannot clear the selection.
     */
    private CheckBox mCurBox;
    private TextView mTvPayMoney;

    private int type;

    private boolean isSecondUser;
    private long secondUserId;

    @Override
    public int getLayout() {
        return R.layout.activity_open_pay_vip;
    }

    @Override
    public void initView() {
        mEtMoney = findViewById(R.id.et_money);
        mLayOutPay = findViewById(R.id.layout_pay);
        mTvPayMoney = findViewById(R.id.tv_667);
        // The amount is only shown here; openVip receives the membership type and payment id, not
        // this string.
        mTvPayMoney.setText("￥" + getIntent().getStringExtra("money"));
        // Defaults to 0 when absent; on success, types 0 and 1 set userType to 1 and any other
        // value sets it to 0.
        type = getIntent().getIntExtra("type", 0);
        isSecondUser = getIntent().getBooleanExtra("secondUser", false);
        // Defaults to 0 and is used only when isSecondUser is true.
        secondUserId = getIntent().getLongExtra("secondUserId", 0);

        mPayUtil = new PayUtil(this, new PayResultListener() {
            @Override
            public void onSuccess(String orderId) {
                ToastUtil.showShort(getActivity(), "开通成功");
                // Only the user's own cached profile is changed and saved; paying for a second
                // user leaves local user info as it was.
                if (!isSecondUser) {
                    UserInfoBean userInfo = UserInfoManager.instance().getUserInfo();
                    if (type == 0 || type == 1) {
                        userInfo.userType = 1;
                    } else {
                        userInfo.userType = 0;
                    }
                    UserInfoManager.instance().saveUserInfo(userInfo);
                }
                // Reports success to the calling screen before closing.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed() {
                ToastUtil.showShort(getActivity(), "开通失败");
            }

            // A cancelled payment does nothing, so the screen stays open for another try.
            @Override
            public void onCancle() {

            }
        });
    }

    private PayUtil mPayUtil;

    @SuppressLint("CheckResult")
    @Override
    public void setData() {
        //支付列表
        ReqUtil.request(this, RetrofitFactory.getInstance().API().payList(), new Consumer<BaseEntity<List<PayListBean>>>() {
            @Override
            public void accept(BaseEntity<List<PayListBean>> listBaseEntity) throws Exception {
                // With an empty list no options are added, mPayType stays 0, and confirm only
                // shows the "choose a payment method" prompt.
                if (listBaseEntity.getData().size() > 0) {

                    View.OnClickListener cbListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择支付方式
                            PayListBean bean = (PayListBean) v.getTag();
                            // The type is derived from the display name. For example, a name
                            // containing "微信" gives 1, while any other name, such as one for
                            // Alipay, gives 2.
                            if (bean.name.contains("微信")) {
                                mPayType = 1;
                            } else {
                                mPayType = 2;
                            }

                            if (mCurBox != null) {
                                PayListBean tagBean = (PayListBean) mCurBox.getTag();
                                // Tapping the box that is already selected changes nothing.
                                // Tapping another one unchecks and re-enables the old box, then
                                // disables the new one, so exactly one stays selected.
                                if (!bean.id.equals(tagBean.id)) {
                                    mCurBox.setChecked(false);
                                    mCurBox.setEnabled(true);

                                    mCurBox = (CheckBox) v;
                                    mCurBox.setEnabled(false);

                                    mCurPayListBean = bean;
                                }
                            } else {
                                mCurBox = (CheckBox) v;
                                mCurPayListBean = bean;
                            }
                        }
                    };

                    for (int i = 0; i < listBaseEntity.getData().size(); i++) {
                        PayListBean bean = listBaseEntity.getData().get(i);
                        CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.item_pay_type, mLayOutPay, false);
                        // The first method is preselected and mPayType is set from it, so confirm
                        // works without any tap.
                        if (i == 0) {
                            mCurBox = box;
                            mCurBox.setChecked(true);
                            mCurBox.setEnabled(false);
                            mCurPayListBean = bean;

                            if (bean.name.contains("微信")) {
                                mPayType = 1;
                            } else {
                                mPayType = 2;
                            }
                        }
                        if (bean.name.contains("微信")) {
                            // The left icon is chosen by the same name test as mPayType, and
                            // rb_normal is drawn on the right.
                            box.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wxpay, 0, R.drawable.rb_normal, 0);
                        } else {
                            box.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay, 0, R.drawable.rb_normal, 0);
                        }
                        // The tag carries the bean, so the shared listener can read its id and
                        // name from the clicked view.
                        box.setTag(bean);
                        box.setOnClickListener(cbListener);
                        box.setText(bean.name);
                        mLayOutPay.addView(box);
                    }

                }
            }
        });
    }

    @Override
    public void addListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                //开通VIP
                if (mPayType == 0) {
                    ToastUtil.showShort(this, "请选择支付方式");
                    return;
                }
                // A second-user payment goes to the id passed in by the caller; otherwise the
                // signed-in user's id is converted to a Long.
                if (isSecondUser) {
                    mPayUtil.openVip(mPayType, mCurPayListBean.id, type, secondUserId);
                } else {
                    mPayUtil.openVip(mPayType, mCurPayListBean.id, type, Long.valueOf(UserInfoManager.instance().getUserId()));
                }

                break;
        }
    }
}
