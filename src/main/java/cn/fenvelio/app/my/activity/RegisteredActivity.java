/*
 * Collects merchant account details, checks them on the client, and submits them as either a
 * self-registration or the creation of a subordinate merchant, chosen by an intent flag read in
 * onCreate. The send-code link posts the phone number for an SMS code and, on success, starts a
 * 60-second countdown that keeps the link disabled until it ends. Region choice is handed to
 * SelectAddressActivity; its result fills the ids and names that submitRegistration later requires
 * and packs into the request. The submit button is disabled while a request is in flight and is
 * re-enabled on failure.
 */
package cn.fenvelio.app.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.RegisteredCodeBean;
import cn.fenvelio.app.my.bean.RegisteredRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

public class RegisteredActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.include_top)
    TitleToolbar includeTop;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.et_iphone)
    EditText etIphone;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.view_5)
    View view5;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.view_6)
    View view6;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.view_7)
    View view7;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.view_8)
    View view8;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.lly9)
    LinearLayout lly9;
    @BindView(R.id.view_10)
    View view10;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.et_invitation)
    EditText etInvitation;
    @BindView(R.id.view_11)
    View view11;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Created on the first successful code send and reused by later ones; onDestroy cancels and
     * drops it so its ticks stop updating views after the screen closes.
     */
    private CountDownTimer countDownTimer;


    private boolean isSecondVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        // Absent extra means false, i.e. normal self-registration. When true, the screen becomes
        // the sub-merchant form: these rows are hidden, the SMS code check is skipped, and
        // openVipSecond is called instead of registerUser.
        isSecondVip = getIntent().getBooleanExtra("isSecondVip",false);
        if(isSecondVip){
            ll5.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
            lly9.setVisibility(View.GONE);
            view10.setVisibility(View.GONE);
            tvTitle.setText("开通下级商家");
            tvLogin.setText("开通");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_registered;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    /**
     * One ButterKnife handler serves four views: the terms link opens the bundled about page, and
     * the address row uses request code 1, which is the only code onActivityResult handles.
     */
    @OnClick({R.id.tv_registered, R.id.tv_send_code, R.id.tv_login, R.id.tv_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_registered:
                UIManager.getInstance().entryPublicHtmlActivity(this,"file:///android_asset/about.html", HtmlUtils.HtmlActivityType.TITLE_TYPE);
                break;
            case R.id.tv_send_code:
                sendVerificationCode();
                break;
            case R.id.tv_login:
                submitRegistration();
                break;
            case R.id.tv_select_address:
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 1);
                break;
        }
    }

    /**
     * Set only by a successful address pick; submitRegistration treats a null or empty parentsName
     * as no region chosen.
     */
    String parentsName;
    String areaName;
    String cityName;
    /**
     * Read from int extras and widened to long; a missing extra leaves 0.
     */
    private long cityId, areaId, parentsId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so any earlier selection and its
        // label stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                cityId = data.getIntExtra("cityId", 0);
                areaId = data.getIntExtra("areaId", 0);
                parentsId = data.getIntExtra("parentsId", 0);

                parentsName = data.getStringExtra("parentsName");
                areaName = data.getStringExtra("areaName");
                cityName = data.getStringExtra("cityName");

                // The label joins the parent, city and area names with single spaces, e.g. A, B
                // and C give "A B C".
                tvSelectAddress.setText(parentsName + " " + cityName + " " + areaName);
            }
        }
    }

    /**
     * 发送注册（短信）验证码
     */
    private void sendVerificationCode() {
        // Only emptiness is checked before sending, and unlike submitRegistration the text is not
        // trimmed.
        String phone = etIphone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }

        RegisteredCodeBean registeredCodeBean = new RegisteredCodeBean(phone);

        RequestFactory requestFactory = new RequestFactory(this);
        requestFactory.sendCode(registeredCodeBean, new BaseObserver<BaseEntity>() {
            @Override
            protected void onSuccess(BaseEntity<BaseEntity> RequestData) throws Exception {
                ToastUtil.show(RegisteredActivity.this, "发送短信验证码成功");
                // Disabled only after the server accepts the request, so a failed send can be
                // retried at once.
                tvSendCode.setEnabled(false);
                startCountDown();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(RegisteredActivity.this, "发送短信验证码失败");
            }

            @Override
            protected void onCodeError(BaseEntity RequestData) throws Exception {
                // A server-side rejection shows the server's own message instead of the generic
                // failure text.
                ToastUtil.show(RegisteredActivity.this, RequestData.getMsg(), 500);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text is requested only on API 23 (M) and later; earlier versions get a
        // black status-bar colour with no font change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.common_black_000000)
                    .init();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null because the timer exists only after at least one successful code send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Uses a 60000 ms duration with 1000 ms ticks; a later call restarts the existing timer from
     * the full 60 seconds rather than creating a second one.
     */
    private void startCountDown() {
        if(countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division drops the remainder, e.g. l = 42500 shows 剩余42S.
                    tvSendCode.setText("剩余" + l / 1000 + "S");
                }

                @Override
                public void onFinish() {
                    // Re-enabling here is the only path that makes the send link usable again
                    // after a successful send.
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("发送验证码");
                }
            }.start();
        }else{
            countDownTimer.start();
        }
    }

    /**
     * 检测是否可以提交
     */
    private void submitRegistration() {
        // Every value is trimmed, so a field containing only spaces counts as empty.
        String username = etUsername.getText().toString().trim();
        String iphone = etIphone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        String company = etCompany.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String invitation = etInvitation.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast.
        if (username.isEmpty()) {
            ToastUtil.show(this, "请输入用户名");
            return;
        }
        if (iphone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (pwd.isEmpty()) {
            ToastUtil.show(this, "请输入密码");
            return;
        }

        if (confirmPwd.isEmpty()) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }
        // In sub-merchant mode the code row is hidden, so an empty code passes and is sent as it
        // is.
        if (code.isEmpty() && !isSecondVip) {
            ToastUtil.show(this, "请输入短信验证码");
            return;
        }
        if (company.isEmpty()) {
            ToastUtil.show(this, "请输入商铺名称");
            return;
        }
        if (address.isEmpty()) {
            ToastUtil.show(this, "请输入详细地址");
            return;
        }
        // The region is checked only through parentsName; the ids stay 0 if the picker returned no
        // id extras.
        if(parentsName == null || parentsName.isEmpty()){
            ToastUtil.show(this, "请选择地区");
            return;
        }
        // The comparison is made after trimming, so passwords that differ only in leading or
        // trailing spaces count as equal.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.show(this, "密码与确认密码必须一致");
            return;
        }
        // Disabled once the input passes so repeated taps don't send duplicate registrations
        // while a request is pending.
        tvLogin.setEnabled(false);

        // Student and ShopInfoDo are built through this bean instance with the qualified new form,
        // which the language requires for non-static inner classes.
        RegisteredRequestBean registeredRequestBean = new RegisteredRequestBean();
        registeredRequestBean.setCoverShareCode(invitation);
        RegisteredRequestBean.Student student = registeredRequestBean.new Student(username, code, pwd, "0", iphone);
        // The phone number is stored in both the account part and the shop part of the request.
        registeredRequestBean.setShopInforDo(registeredRequestBean.new ShopInfoDo(
                address, areaId, cityId, cityName, areaName, parentsId, parentsName, company, iphone
        ));

        registeredRequestBean.setStudent(student);
        //调接口注册
        if (isSecondVip) {
            RequestFactory requestFactory = new RequestFactory(this);
            // The raw BaseObserver makes getData return Object, and the cast to long requires that
            // payload to be a Long holding the new merchant's id.
            requestFactory.openVipSecond(registeredRequestBean, new BaseObserver() {
                @Override
                protected void onSuccess(BaseEntity RequestData) throws Exception {
                    Log.e("==register", "onSuccess");
                    ToastUtil.show(RegisteredActivity.this, "注册成功");
                    // The 1000 ms delay lets the success toast show before the screen moves on to
                    // VipIntrodutionActivity with the new merchant's id.
                    tvLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvLogin.setEnabled(true);
                            Intent intent = new Intent(RegisteredActivity.this, VipIntrodutionActivity.class);
                            intent.putExtra("isSecondUser", true);
                            intent.putExtra("secondUserId", (long)RequestData.getData());
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    tvLogin.setEnabled(true);
                    ToastUtil.show(RegisteredActivity.this, "注册失败:" + e.getDisplayMessage());
                }

                // With onNext overridden, status 1 is treated as success here; any other status
                // shows the server message and re-enables the button for another try.
                @Override
                public void onNext(Object value) {
                    Log.e("==register", "onNext");
                    BaseEntity baseEntity = (BaseEntity) value;
                    if (baseEntity.getStatus() == 1) {
                        ToastUtil.show(RegisteredActivity.this, "注册成功");
                        tvLogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvLogin.setEnabled(true);
                                finish();
                                Intent intent = new Intent(RegisteredActivity.this, VipIntrodutionActivity.class);
                                intent.putExtra("secondUser", true);
                                // The same Long payload cast applies here; this branch also closes
                                // the screen before the next activity opens.
                                intent.putExtra("secondUserId", (long)baseEntity.getData());
                                startActivity(intent);
                            }
                        }, 1000);

                    } else {
                        tvLogin.setEnabled(true);
                        ToastUtil.show(RegisteredActivity.this, "注册失败:" + baseEntity.getMsg());
                    }
                }
            });
        }else{
            RequestFactory requestFactory = new RequestFactory(this);
            // A plain registration closes this screen after the success toast and starts no other
            // screen.
            requestFactory.registerUser(registeredRequestBean, new BaseObserver() {
                @Override
                protected void onSuccess(BaseEntity RequestData) throws Exception {
                    ToastUtil.show(RegisteredActivity.this, "注册成功");
                    tvLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    // Re-enabled so the user can correct the input and submit again.
                    tvLogin.setEnabled(true);
                    ToastUtil.show(RegisteredActivity.this, "注册失败:" + e.getDisplayMessage());
                }

                @Override
                public void onNext(Object value) {
                    BaseEntity baseEntity = (BaseEntity) value;
                    // As in the sub-merchant branch, status 1 means success and anything else
                    // shows the server's message.
                    if (baseEntity.getStatus() == 1) {
                        ToastUtil.show(RegisteredActivity.this, "注册成功");
                        tvLogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        tvLogin.setEnabled(true);
                        ToastUtil.show(RegisteredActivity.this, "注册失败:" + baseEntity.getMsg());
                    }
                }
            });
        }
    }
}
