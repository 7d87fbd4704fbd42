/*
 * Lets the user change their nickname and username, prefilled from the cached user info in
 * UserInfoManager. A tap on the change button hides the keyboard, checks the three fields and
 * sends a NameIphoneBean through RequestFactory.updateUserNameNum. Only the onNext callback writes
 * the new values back into the cached user info and the "userName" preference, then closes the
 * screen after 500 ms. The view fields are injected by ButterKnife.bind, so inIt and every click
 * handler depend on binding having run first in onCreate.
 */
package cn.fenvelio.app.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.StringUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.NameIphoneBean;
import cn.fenvelio.app.nio.api.RequestFactory;

public class ChangeNameNumActivity extends AppCompatActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate; the field named etPhone
     * carries the nickname, while etNewPwdAgain and etConfirmPwd carry the username and its
     * confirmation.
     */
    @BindView(R.id.title_tool_bar)
    TitleToolbar titleToolBar;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.bt_change)
    Button btChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_num);
        // Binding must follow setContentView because the views are looked up in the layout just
        // inflated, and must precede inIt, which writes into them.
        ButterKnife.bind(this);
        inIt();
    }

    private void inIt() {
        // Assumes a user is already cached: the bean is dereferenced unchecked, so a null result
        // throws NullPointerException during onCreate.
        UserInfoBean bean = UserInfoManager.instance().getUserInfo();
        etPhone.setText(bean.getNickname());
        // The same username goes into both the entry and the confirmation field, so an unedited
        // form passes the equality check below.
        etNewPwdAgain.setText(bean.getUsername());
        etConfirmPwd.setText(bean.getUsername());
    }

    /**
     * Clicks on the three edit fields are registered, but only bt_change has a case, so tapping
     * the fields does nothing here.
     */
    @OnClick({R.id.et_phone, R.id.et_new_pwd_again, R.id.et_confirm_pwd, R.id.bt_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_change:
                // The keyboard is dismissed before validation, so it closes even when a check then
                // fails.
                KeyBoardCancle();
                String nickName = etPhone.getText().toString();
                String userName =  etNewPwdAgain.getText().toString();
                String confirmUserName =  etConfirmPwd.getText().toString();
                // Checks run in order and return at the first failure, so only one toast shows; an
                // empty nickname together with mismatched usernames reports only the nickname.
                if (StringUtils.isEmpty(nickName)) {
                    ToastUtil.show(this, "请填写新的用户名",Toast.LENGTH_SHORT);
                    return;
                }
                if(StringUtils.isEmpty(userName)){
                    ToastUtil.show(this, "请填写新的手机号",Toast.LENGTH_SHORT);
                    return;
                }
                if(StringUtils.isEmpty(confirmUserName)){
                    ToastUtil.show(this, "请填写确认手机号",Toast.LENGTH_SHORT);
                    return;
                }
                // The comparison is exact and case-sensitive on the raw text, so "138" and "138 "
                // count as different.
                if(!userName.equals(confirmUserName)){
                    ToastUtil.show(this, "请确认手机号一致",Toast.LENGTH_SHORT);
                    return;
                }
                upDate(nickName,userName);
                break;
        }
    }

    private void upDate(String nickName, String userName) {
        // The constructor takes the username first and the nickname second, the reverse of this
        // method's parameters.
        NameIphoneBean nameIphoneBean = new NameIphoneBean(userName, nickName);
        new RequestFactory(this).updateUserNameNum(nameIphoneBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Log.e("==onSuccess", "成功");
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==onFailure", "成功");
                Toast.makeText(ChangeNameNumActivity.this, "修改个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            // The cached user info and the stored preference change only here; onSuccess only
            // logs, and a failure leaves the local data untouched.
            @Override
            public void onNext(Object o) {
                Log.e("==onNext", "成功");
                UserInfoManager.instance().getUserInfo().setNickname(nickName);
                UserInfoManager.instance().getUserInfo().setUsername(userName);
                SPUtils.getInstance().put("userName",userName);
                Toast.makeText(ChangeNameNumActivity.this, "修改个人信息成功", Toast.LENGTH_SHORT).show();
                // Closing is posted with a 500 ms delay on tvSend's message queue rather than done
                // at once, so the success toast is shown while the screen is still open.
                tvSend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }
        });
    }

    public void KeyBoardCancle(){
        // peekDecorView returns null when the window has no decor view yet; in that case nothing
        // is hidden and no error is raised.
        View view = getWindow().peekDecorView();
        if(view !=null){
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
