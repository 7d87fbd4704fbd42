/*
 * Lets the user set a password confirmed by an SMS code. send asks for a code for the entered
 * phone and starts a 60-second countdown on the send button. affirm checks both password entries
 * and the code before submitting them, with the phone, through changePwd. The fromForgot extra
 * decides whether the phone field can be edited and whether the stored user's passwordFlag is set
 * after success. One clicked flag blocks both buttons for a second after each accepted tap, and
 * one timer serves send, its failure callbacks and onDestroy.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.ChangePwdRequestBean;
import cn.fenvelio.app.my.bean.SetPayPasswordGetCodeRequest;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SetPayPasswordActivity.class.getSimpleName();

    /**
     * Shared debounce flag for both buttons. onClick sets it and restoreClickableState clears it a
     * second later.
     */
    private boolean clicked;


    private TitleToolbar titleToolbar;

    private EditText mEtNewPwdAgain;
    private EditText mEtConfirmPwd;
    private EditText mEtPhone;
    private EditText mEtVerifyCode;
    private Button mBtChange;
    private TextView mTvSend;
    private View mTvNext;
    public static final String USER_INFO = "user_info";
    public static final String NICKNAME = "nickname";

    private UserInfoBean userInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that its callbacks do not touch the views after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.shop_activity_set_pay_password;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tool_bar);
        mEtNewPwdAgain = findViewById(R.id.et_new_pwd_again);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerifyCode = findViewById(R.id.et_verify_code);
        mBtChange = findViewById(R.id.bt_change);
        mTvSend = findViewById(R.id.tv_send);
        // In the forgot flow the user types the phone. Otherwise it is filled from the stored user
        // and locked, with focus and input disabled.
        if (getIntent().getBooleanExtra("fromForgot", false)) {
            titleToolbar.setTitle("忘记密码");
        } else {
            mEtPhone.setText(UserInfoManager.instance().getUserPhone());
            mEtPhone.setFocusable(false);
            mEtPhone.setInputType(InputType.TYPE_NULL);
        }


    }


    @Override
    public void setData() {
    }

    @Override
    public void addListener() {
        mBtChange.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's clickable state follows three fields: it is clickable only while
                // both password fields and the code are non-empty. The phone field is not watched.
                mBtChange.setClickable(!TextUtils.isEmpty(mEtNewPwdAgain.getText().toString()) &&
                        !TextUtils.isEmpty(mEtConfirmPwd.getText().toString()) &&
                        !TextUtils.isEmpty(mEtVerifyCode.getText().toString()));

            }
        };
        mEtNewPwdAgain.addTextChangedListener(watcher);
        mEtConfirmPwd.addTextChangedListener(watcher);
        mEtVerifyCode.addTextChangedListener(watcher);

    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        // The flag is set before dispatch, so a second tap on either button within one second is
        // dropped. For example, a double tap on send requests only one code.
        clicked = true;
        restoreClickableState(v);
        int id = v.getId();
        if (id == R.id.tv_send) {
            send();
        } else if (id == R.id.bt_change) {
            affirm();
        }
    }

    /**
     * 避免短时间快速重复点击
     *
     * @param v
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000L);
    }


    private void send() {
        String phone = mEtPhone.getText().toString();
        // An empty phone stops here, before the button is disabled or the countdown starts.
        if (phone.isEmpty()) {
            ToastUtil.showShort(this,"请输入手机号");
            return;
        }
        // The button is disabled and the countdown started before the request returns, so repeat
        // sends are blocked for the 60 seconds.
        mTvSend.setEnabled(false);
        mTvSend.setSelected(true);
        mTvSend.setTextColor(0xFF5C6D80);
        start(mTvSend);
        SetPayPasswordGetCodeRequest request = new SetPayPasswordGetCodeRequest(phone);
        RequestFactory factory = new RequestFactory(this);
        factory.changePwdSendMessage(request, new BaseObserver<BaseEntity>() {
            @Override
            protected void onSuccess(BaseEntity<BaseEntity> t) throws Exception {
                ToastUtil.showShort(SetPayPasswordActivity.this,"发送短信验证码成功");
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                ToastUtil.showShort(SetPayPasswordActivity.this,"发送短信验证码失败");
                // On failure the countdown is cancelled and the button enabled again, so the user
                // can retry at once.
                SetPayPasswordActivity.this.cancel(mTvSend);
                mTvSend.setEnabled(true);
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                // A server-side error shows the server's own message. The rest of the handling
                // matches onFailure.
                ToastUtil.show(SetPayPasswordActivity.this, t.getMsg(), 500);
                SetPayPasswordActivity.this.cancel(mTvSend);
                mTvSend.setEnabled(true);
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks. One instance serves every send, and start begins again
     * from the full 60 seconds.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSend.setTextColor(0xFFFFFFFF);
            // Shows the whole seconds left by integer division. For example, 42,300 ms shows 42
            // followed by the retry text.
            mTvSend.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            // After the full minute the button returns to its idle text, colour and enabled state.
            mTvSend.setEnabled(true);
            mTvSend.setSelected(false);
            mTvSend.setText("获取验证码");
            mTvSend.setTextColor(getResources().getColor(R.color.common_red_b32a2f));
        }
    };


    /**
     * 取消计时器
     */
    public void cancel(View view) {
        timer.cancel();
    }

    /**
     * 开始计时
     */
    public void start(View view) {
        timer.start();
    }

    /**
     * 两次输入的密码确认，并传给服务端更新密码
     */
    private void affirm() {
        // The checks run in order: phone, first password, match of both entries, then code. The
        // first failure shows its toast and returns without sending.
        String phone = mEtPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showShort(this,"请输入手机号");
            return;
        }
        String login_pwd = mEtNewPwdAgain.getText().toString();
        if (TextUtils.isEmpty(login_pwd)) {
            ToastUtil.show(SetPayPasswordActivity.this, "请输入6位以上密码", 500);
            return;
        }
        String confirm_pwd = mEtConfirmPwd.getText().toString();
        // An empty confirmation and a mismatch share the same message. For example, abc123 against
        // abc124 is rejected here.
        if (TextUtils.isEmpty(confirm_pwd) || !login_pwd.equals(confirm_pwd)) {
            ToastUtil.show(SetPayPasswordActivity.this, "两次输入密码不一致", 500);
            return;
        }
        String verifyCode = mEtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(SetPayPasswordActivity.this, "请输入验证码", 500);
            return;
        }

        ChangePwdRequestBean changePwdRequestBean=new ChangePwdRequestBean(login_pwd,confirm_pwd,verifyCode);
        // The phone is set as a field after construction because the constructor takes only the
        // two passwords and the code.
        changePwdRequestBean.phone=phone;
        RequestFactory requestFactory=new RequestFactory(SetPayPasswordActivity.this);
        requestFactory.changePwd(changePwdRequestBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                ToastUtil.show(SetPayPasswordActivity.this,"设置登陆密码成功",500);

                //如果不是从忘记密码到达此处
                if (!getIntent().getBooleanExtra("fromForgot", false)) {
                    // Outside the forgot flow, the cached user gets passwordFlag 1 and is saved,
                    // so later reads from UserInfoManager return the updated flag.
                    UserInfoBean userInfoBean=UserInfoManager.instance().getUserInfo();
                    userInfoBean.passwordFlag=1;
                    UserInfoManager.instance().saveUserInfo(userInfoBean);

                }
                // Finishing happens only here, so a server-side error in onCodeError also leaves
                // the screen and its input in place.
                SetPayPasswordActivity.this.finish();
            }

            // A network failure shows a message and keeps the screen open with the input intact.
            @Override
            protected void onFailure(ApiException exception) throws Exception {
                ToastUtil.show(SetPayPasswordActivity.this,"设置登陆密码失败",500);
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                // The base handling runs first, then the server's message is shown.
                super.onCodeError(t);
                ToastUtil.show(SetPayPasswordActivity.this,t.getMsg(),500);
            }
        });
    }

}
