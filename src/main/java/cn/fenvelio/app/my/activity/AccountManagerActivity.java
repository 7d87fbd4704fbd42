/*
 * Lets the signed-in user view and edit account details and cancel the account. initView binds the
 * views. onResume fills the shop name and nickname from UserInfoManager each time the screen comes
 * back. addListener opens the pay-password, shop-name, address and name/phone editors. The cancel
 * option asks for confirmation in a two-button dialog, sends a logoff request and, on a response,
 * clears local login state and returns to the login screen.
 */
package cn.fenvelio.app.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.NameIphoneBean;
import cn.fenvelio.app.my.dialog.Common2BtnDialog;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号管理
 */

public class AccountManagerActivity extends BaseActivity {

    private TextView mTvAccountName;
    private TextView mTvChangePwd;
    private LinearLayout llyCompany;
    private TextView tvComanyName;
    private TextView tvAddress;
    private LinearLayout lyUsername;

    @Override
    public int getLayout() {
        return R.layout.activity_account_manager;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
        llyCompany = findViewById(R.id.lly_company);
        tvComanyName = findViewById(R.id.tv_company_name);
        tvAddress = findViewById(R.id.tv_address);
        lyUsername = findViewById(R.id.ly_username);

    }

    @Override
    public void setData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The text is refilled in onResume rather than setData, so edits saved in the child
        // screens appear when the user comes back.
        tvComanyName.setText(UserInfoManager.instance().getUserInfo().getShopInfo().getName());
        mTvAccountName.setText(UserInfoManager.instance().getNickname());
    }

    @Override
    public void addListener() {
        mTvChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().entrySetPayPasswordActivity(AccountManagerActivity.this, false);
            }
        });
        llyCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown name is trimmed and passed under the key "comanyName", spelled as it
                // stands, for the shop-name screen to read.
                String comanyName = tvComanyName.getText().toString().trim();
                Intent intent = new Intent(AccountManagerActivity.this, ChangeShopName.class);
                intent.putExtra("comanyName", comanyName);
                startActivity(intent);
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountManagerActivity.this, ChangeAddressActivity.class);
                startActivity(intent);
            }
        });
        lyUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountManagerActivity.this, ChangeNameNumActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            Common2BtnDialog myShareDialog = new Common2BtnDialog(getActivity());
            myShareDialog.setmTextView("您确定注销账号吗？");
            myShareDialog.show();
            myShareDialog.setButtonListener(new Common2BtnDialog.OnButtonListener() {
                @Override
                public void onClose(Common2BtnDialog dialog) {
                    // Closing the dialog only dismisses it; no request is sent.
                    myShareDialog.cancel();

                }

                @Override
                public void onRightButtonClick(Common2BtnDialog dialog) {

                    UserInfoBean userInfoBean = UserInfoManager.instance().getUserInfo();
                    // The request carries the cached username, nickname and user id, so the
                    // profile must be loaded before this tap.
                    NameIphoneBean nameIphoneBean = new NameIphoneBean(userInfoBean.getUsername(),userInfoBean.getNickname());
                    nameIphoneBean .setId(userInfoBean.id);
                    new RequestFactory(AccountManagerActivity.this).logoff(nameIphoneBean, new BaseObserver() {

                        @Override
                        protected void onFailure(ApiException exception) throws Exception {
                            Log.e("==onFailure", "成功");
                            Toast.makeText(AccountManagerActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.e("==onNext", "成功");

                            // Teardown order: a cart count of 0 is posted on EventBus so
                            // subscribers see an empty cart. Next, is_login is set false, the
                            // cached profile is cleared, and the saved userName and passWord are
                            // set to empty strings. Only after all that is this screen finished
                            // and login opened.
                            EBCartQuantity ebCartQuantity = new EBCartQuantity();
                            ebCartQuantity.setCartQuantity(0);
                            EventBus.getDefault().post(ebCartQuantity);
                            SPUtils.getInstance().put("is_login", false);
                            ToastUtil.show(AccountManagerActivity.this, "注销成功", 500);
                            // Removes the push alias for this device; 123 is the sequence argument
                            // handed to the push library.
                            JPushInterface.deleteAlias(AccountManagerActivity.this, 123);
                            UserInfoManager.instance().clearUserInfo();
                            SPUtils.getInstance().put("userName", "");
                            SPUtils.getInstance().put("passWord", "");
                            finish();
                            // Login is started after finish, so this screen is not left beneath
                            // it.
                            UIManager.getInstance().entryLoginActivity(mContext);
                        }

                        @Override
                        protected void onSuccess(BaseEntity t) throws Exception {
                            Log.e("==onSuccess", "成功");
                        }
                    });
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // answer. The outcome is reported only by toast.
                    myShareDialog.cancel();
                }
            });
        });
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons need API 23. Newer devices get a primary-dark bar with dark icons,
        // and older ones get a black bar where the default light icons stay readable.
        if (Build.VERSION.SDK_INT >= 23) {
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
}
