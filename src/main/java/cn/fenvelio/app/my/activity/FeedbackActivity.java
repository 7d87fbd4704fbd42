/*
 * A feedback form built entirely in initView. A text watcher keeps a live character counter, and
 * the submit button checks the text and the optional phone number before filling a FeedbackBean.
 * It then posts the bean through RetrofitFactory's feedback call, with threading taken from
 * BaseActivity's setThread. Success shows a toast and closes the screen, while a server error code
 * or a request failure only shows a toast and leaves the input in place for another try.
 */
package cn.fenvelio.app.my.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.FeedbackBean;
import cn.fenvelio.app.nio.RetrofitFactory;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        EditText vOpinionEd = findViewById(R.id.vOpinionEd);
        TextView vWordCountTv = findViewById(R.id.vWordCountTv);
        vOpinionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editableString = editable.toString();
                // The counter updates only when the text is non-empty, so clearing the field
                // leaves the last count, e.g. "1/300", on screen; the 300 is display only and no
                // length cap is applied here.
                if (!TextUtils.isEmpty(editableString)) {
                    vWordCountTv.setText(editableString.length() + "/300");
                }
            }
        });
        EditText vSayPhoneNumberEd = findViewById(R.id.vSayPhoneNumberEd);
        EditText vQQEd = findViewById(R.id.vSayQQEd);
        findViewById(R.id.vSaySubmitBtn).setOnClickListener(v -> {
            String remark = vOpinionEd.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showShort(this, "请输入反馈内容");
                return;
            }
            String phone = vSayPhoneNumberEd.getText().toString();
            // The phone number is optional, but if given it must be exactly 11 characters; 10
            // characters are rejected, and the characters themselves are not checked to be digits.
            if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                ToastUtil.showShort(this, "手机号格式有误");
                return;
            }
            // The QQ field is sent as typed, with no check, and may be empty.
            String qq = vQQEd.getText().toString();

            FeedbackBean fb = new FeedbackBean();
            fb.setRemark(remark);
            fb.setPhone(phone);
            // Phone type and process status are fixed at 1 for every submission.
            fb.setPhoneType(1);
            fb.setQq(qq);
            fb.setProcessStatus(1);

            RetrofitFactory.getInstance()
                    .API()
                    .feedback(fb)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(BaseEntity<String> t) throws Exception {
                            ToastUtil.showShort(FeedbackActivity.this, "提交成功");
                            finish();
                        }

                        @Override
                        protected void onCodeError(BaseEntity t) throws Exception {
                            ToastUtil.show(FeedbackActivity.this, "提交失败，" + t.getMsg(), 500);
                        }

                        @Override
                        protected void onFailure(ApiException exception) {
                            // The screen stays open with the user's text intact, so they can
                            // resubmit.
                            ToastUtil.show(FeedbackActivity.this, "提交失败，请重试", 500);
                            exception.printStackTrace();
                        }
                    });
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }
}
