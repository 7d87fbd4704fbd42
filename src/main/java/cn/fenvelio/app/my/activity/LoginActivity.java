/*
 * Login screen that signs the user in through the login API, either automatically from credentials
 * kept in SPUtils or from the username and password fields. setData makes the automatic attempt,
 * and the login button runs login, which first checks both fields and the consent box. Both paths
 * share the same success steps: store the login flag, the credentials and the returned user info,
 * set the user's id as the JPush alias, open the main screen, hide the keyboard and finish. The
 * other links open registration, the policy page or the password screen, and a debounce flag
 * throttles every one of them.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.user.LoginRequest;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.main.MyApplication;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private TitleToolbar titleToolbar;
    private EditText etUsername;
    private EditText etPassword;
    private TextView tvLogin;
    private TextView tvRegistered;
    private CheckBox cbCheck;
    private ImageView ivHide;
    /**
     * Debounce flag for onClick; it is set on an accepted click and cleared 1000 ms later.
     */
    private boolean clicked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tool_bar);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        tvRegistered = findViewById(R.id.tv_registered);
        cbCheck = findViewById(R.id.cb_check);
        ivHide = findViewById(R.id.iv_hide);

        // The password starts masked. The view's tag holds a Boolean that is true while the text
        // is shown.
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPassword.setTag(false);

        ivHide.setOnClickListener((v) -> {
            Object tag = etPassword.getTag();
            // Each tap on the icon swaps between plain text and the password variation and updates
            // the tag and the icon to match. A tag that is not a Boolean makes the tap do nothing.
            if (tag instanceof Boolean) {
                Boolean tagInstance = (Boolean) tag;
                if (!tagInstance) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPassword.setTag(true);
                    ivHide.setImageResource(R.drawable.show);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etPassword.setTag(false);
                    ivHide.setImageResource(R.drawable.hide);
                }
            }

        });
    }

    @Override
    public void setData() {
        final String userName = SPUtils.getInstance().getString("userName", "");
        // "".endsWith(userName) is true only for an empty name, so automatic login is skipped when
        // no name was saved. The stored password is sent even if it is empty.
        if (userName == null || "".endsWith(userName)) {
            return;
        }
        final String passWord = SPUtils.getInstance().getString("passWord", "");
        // Sends the credentials as stored, without the field and consent checks that login
        // applies.
        LoginRequest request = new LoginRequest(userName, passWord);
        RetrofitFactory.getInstance().API()
                .login(request)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<UserInfoBean> baseEntity) throws Exception {
                        ToastUtil.show(LoginActivity.this, "登录成功", 0);
                        SPUtils.getInstance().put("is_login", true);
                        // Writes the same credentials again, keeping them for the next start.
                        SPUtils.getInstance().put("userName", userName);
                        SPUtils.getInstance().put("passWord", passWord);
                        UserInfoManager.instance().saveUserInfo(baseEntity.getData());
                        // Sets the returned user's id as the JPush alias for this device.
                        JPushInterface.setAlias(getApplicationContext(), 123, baseEntity.getData().id);
                        UIManager.getInstance().entryMainActivity(LoginActivity.this);
                        KeyBoardUtils.hideSoftInput(getActivity());
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        ToastUtil.show(LoginActivity.this, baseEntity.getMsg(), 500);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        ToastUtil.show(LoginActivity.this, "登录失败", 500);
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public void addListener() {
        tvLogin.setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        tvRegistered.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {    //6.0
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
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
    public void onClick(final View v) {
        // Clicks in the 1000 ms after an accepted one are ignored, so a double tap cannot send two
        // login requests or open a screen twice.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(v);

        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_registered:
                UIManager.getInstance().registeredActivity(this);
                break;
            case R.id.tv_agreement:
                UIManager.getInstance().entryPublicHtmlActivity(this, "https://app.example/policy.html", HtmlUtils.HtmlActivityType.DEFAULT_TYPE);
                break;
            case R.id.tv_forget:
                UIManager.getInstance().entrySetPayPasswordActivity(this, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the default Back handling, leaving the login screen also calls the application's
        // exitProgram.
        MyApplication.getInstance().exitProgram();
    }

    private void restoreClickableState(View v) {
        // Clears the debounce flag after 1000 ms by posting to the clicked view.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * 登录
     */
    private void login() {
        final String username = etUsername.getText().toString();
        // The checks run in order: username, then password, then consent. The first one that fails
        // shows its own toast and stops before any request is made.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(this, "请输入用户名/手机号", 500);
            return;
        }

        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码", 500);
            return;
        }

        if (!cbCheck.isChecked()) {
            ToastUtil.show(this, "请阅读并同意隐私政策", 500);
            return;
        }

        // Uses the values typed in the fields, which the success handler then saves for automatic
        // login on the next start.
        LoginRequest request = new LoginRequest(username, password);
        RetrofitFactory.getInstance().API()
                .login(request)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<UserInfoBean> baseEntity) throws Exception {
                        ToastUtil.show(LoginActivity.this, "登录成功", 0);
                        SPUtils.getInstance().put("is_login", true);
                        SPUtils.getInstance().put("userName", username);
                        SPUtils.getInstance().put("passWord", password);
                        UserInfoManager.instance().saveUserInfo(baseEntity.getData());
                        JPushInterface.setAlias(getApplicationContext(), 123, baseEntity.getData().id);
                        UIManager.getInstance().entryMainActivity(LoginActivity.this);
                        KeyBoardUtils.hideSoftInput(getActivity());
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        // A server-side rejection shows the server's own message, while a
                        // transport failure shows a generic login-failed toast.
                        ToastUtil.show(LoginActivity.this, baseEntity.getMsg(), 500);
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        ToastUtil.show(LoginActivity.this, "登录失败", 500);
                        e.printStackTrace();
                    }
                });
    }


}
