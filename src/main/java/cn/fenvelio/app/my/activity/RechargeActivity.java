/*
 * Tops up the user's balance. setData fetches the available payment methods and inflates one
 * CheckBox per method into layout_pay. The first method is preselected. A shared click listener
 * keeps exactly one box checked by disabling the chosen box. mPayType is 1 when the method name
 * contains "微信" (WeChat) and 2 otherwise. On confirm, the amount, the type and the chosen method's
 * id go to PayUtil.recharge. PayUtil then reports back through the listener created in initView:
 * success closes with RESULT_OK, failure shows a toast, and cancel does nothing.
 */
package cn.fenvelio.app.my.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.pay.PayResultListener;
import cn.fenvelio.app.commonbusiness.base.pay.PayUtil;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.PayListBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.functions.Consumer;

import java.util.List;

//充值
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtMoney;

    private LinearLayout mLayOutPay;

    /**
     * Zero means no method has been chosen yet. It stays zero when the server returns an empty
     * list, and onClick rejects that case.
     */
    private int mPayType;

    private PayUtil mPayUtil;

    /**
     * The currently selected box. It is kept disabled so that tapping it again cannot uncheck it
     * and leave nothing selected.
     */
    private CheckBox mCurBox;

    /**
     * Always assigned together with mPayType. Once mPayType is non-zero, this holds the bean whose
     * id is sent to recharge.
     */
    private PayListBean mCurPayListBean;

    @Override
    public int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        mEtMoney = (EditText) findViewById(R.id.et_money);

        mLayOutPay = (LinearLayout) findViewById(R.id.layout_pay);

        // PayUtil is created before setData and onClick can use it, and it reports the payment
        // outcome to this listener.
        mPayUtil = new PayUtil(this, new PayResultListener() {
            @Override
            public void onSuccess(String orderno) {
                ToastUtil.showShort(getActivity(), "充值成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed() {
                ToastUtil.showShort(getActivity(), "充值失败");
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void setData() {
        ReqUtil.request(this,
                RetrofitFactory.getInstance().API().payList(),
                new Consumer<BaseEntity<List<PayListBean>>>() {
                    @Override
                    public void accept(BaseEntity<List<PayListBean>> listBaseEntity) throws Exception {
                        // An empty list adds no boxes, so mPayType stays 0.
                        if (listBaseEntity.getData().size() > 0) {
                            // One listener serves every box and identifies the method through the
                            // PayListBean stored as the view's tag. By the time it runs,
                            // CompoundButton has already toggled the tapped box to checked.
                            View.OnClickListener cbListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PayListBean tag = (PayListBean) view.getTag();
                                    if (tag.name.contains("微信")) {
                                        mPayType = 1;
                                    } else {
                                        mPayType = 2;
                                    }

                                    if (mCurBox != null) {
                                        PayListBean curBean = (PayListBean) mCurBox.getTag();
                                        // Switching to another method works like this. Suppose A
                                        // is selected and disabled and B is tapped. B checks
                                        // itself, then A is unchecked and re-enabled, and B
                                        // becomes the disabled current box. Ids are compared
                                        // rather than views.
                                        if (!tag.id.equals(curBean.id)) {
                                            mCurBox.setChecked(false);
                                            mCurBox.setEnabled(true);
                                            mCurBox = (CheckBox) view;
                                            mCurBox.setEnabled(false);
                                            mCurPayListBean = tag;
                                        }
                                    } else {
                                        mCurBox = (CheckBox) view;
                                        mCurPayListBean = tag;
                                    }
                                }
                            };

                            for (int i = 0; i < listBaseEntity.getData().size(); i++) {
                                PayListBean data = listBaseEntity.getData().get(i);
                                CheckBox cb = (CheckBox) getLayoutInflater().inflate(R.layout.item_pay_type, mLayOutPay, false);
                                // The first method is preselected so that a valid type and bean
                                // exist before the user taps anything.
                                if (i == 0) {
                                    mCurBox = cb;
                                    mCurBox.setChecked(true);
                                    mCurBox.setEnabled(false);
                                    mCurPayListBean = data;

                                    if (data.name.contains("微信")) {
                                        //微信
                                        mPayType = 1;
                                    } else {
                                        mPayType = 2;
                                    }
                                }
                                // A local brand icon is shown on the left and an unchecked
                                // indicator on the right until the remote image arrives.
                                if (data.name.contains("微信")) {
                                    cb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wxpay, 0, R.drawable.rb_normal, 0);
                                } else {
                                    cb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay, 0, R.drawable.rb_normal, 0);
                                }
                                cb.setTag(data);
                                cb.setOnClickListener(cbListener);
                                cb.setText(data.name);
                                // The image at payImg is loaded asynchronously. When it is ready,
                                // all four compound drawables are replaced, leaving only the
                                // loaded image on the left.
                                Glide.with(getActivity()).load(data.payImg).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        cb.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                    }
                                });
                                mLayOutPay.addView(cb);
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
                //开始充值
                if (mPayType == 0) {
                    ToastUtil.showShort(this, "请选择支付方式");
                    return;
                }
                String money = mEtMoney.getText().toString();
                // Only emptiness is checked. The amount text is handed to PayUtil unparsed.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showShort(getActivity(), "请输入充值金额");
                    return;
                }
                mPayUtil.recharge(money, mPayType,mCurPayListBean.id);
                break;
        }
    }
}
