/*
 * Lets the user view and change the shop address. Name and phone are shown read-only, the region
 * is picked in SelectAddressActivity, and the street address is typed in. setData fills the fields
 * from the cached user info and locks the form when the stored update count is not "0". Submitting
 * shows a confirmation dialog and then sends an update with the chosen region ids. On success the
 * screen logs in again with the saved credentials to refresh the cached user info, then closes.
 * ButterKnife supplies the click handling, and initView looks up the fields.
 */
package cn.fenvelio.app.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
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
import cn.fenvelio.app.my.bean.UpDateUserRequestBean;
import cn.fenvelio.app.nio.RetrofitFactory;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

public class ChangeAddressActivity extends BaseActivity {
    /**
     * Used here only to post the delayed close after a successful update.
     */
    TitleToolbar ttl;
    EditText etUsername;
    EditText etTel;
    TextView tvSelectAddress;
    EditText tvAddress;
    TextView tvLogin;
    private AlertDialog alertDialog2;
    /**
     * The region ids start at 0 for city and area and -1 for province, until shop info or a picked
     * region replaces them.
     */
    private long cityId;
    private long areaId;
    private long provinceId=-1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @OnClick handler for the region and submit views; the fields are assigned in
        // initView, not by ButterKnife.
        ButterKnife.bind(this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_address;
    }

    @Override
    public void initView() {
        ttl=(TitleToolbar)findViewById(R.id.ttl);
        etUsername=(EditText)findViewById(R.id.et_username);
        etTel=(EditText)findViewById(R.id.et_tel);
        tvSelectAddress=(TextView)findViewById(R.id.tv_select_address);
        tvAddress=(EditText)findViewById(R.id.tv_address);
        tvLogin=(TextView)findViewById(R.id.tv_login);
        // Name and phone are for display only and are not sent in the update.
        etUsername.setEnabled(false);
        etTel.setEnabled(false);
    }

    @Override
    public void setData() {
        UserInfoBean userInfo = UserInfoManager.instance().getUserInfo();

        // When shop info exists and its update count is anything other than "0", the submit button
        // is greyed and disabled and both address inputs are locked, so the screen becomes
        // view-only.
        if (userInfo.getShopInfo() != null && !userInfo.getShopInfo().getMallAddress().getAddressUpdateNumber().equals("0")){
            tvLogin.setBackgroundColor(getResources().getColor(R.color.common_gray_505050));
            tvLogin.setEnabled(false);
            tvSelectAddress.setEnabled(false);
            tvAddress.setEnabled(false);
        }

        etUsername.setText(userInfo.getNickname());
        etTel.setText(userInfo.getUsername());
        if (userInfo.getShopInfo() != null) {
            tvSelectAddress.setText(userInfo.getShopInfo().getProvince() + " " + userInfo.getShopInfo().getCity() + " " + userInfo.getShopInfo().getDistrict());
            tvAddress.setText(userInfo.getShopInfo().getAddress());
            // Seeds the ids from the current shop, so a submit without picking a new region keeps
            // the old ones.
            provinceId = userInfo.getShopInfo().getProvinceId();
            areaId= userInfo.getShopInfo().getAreaId();
            cityId = userInfo.getShopInfo().getCityId();
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {

        // On Android 6.0 and later the status bar uses dark icons over the primary dark color;
        // older versions get a black bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0 及以上使用深色状态栏字体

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



    @OnClick({R.id.tv_select_address, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_address:
                Intent intent=new Intent(this,SelectAddressActivity.class);
                // Request code 1 is the case that onActivityResult matches to read the picked
                // region.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_login:
               showDialog();
                break;
        }
    }
    private void showDialog(){
        // The dialog is built once and reused on later taps.
        if (alertDialog2 == null) {
            alertDialog2 = new AlertDialog.Builder(this)
                    .setTitle("修改地址")
                    .setMessage("地址一年仅可修改一次，请谨慎操作")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The dialog closes as soon as the request starts; the outcome is
                            // reported by toast.
                            upDateUser();
                            alertDialog2.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog2.dismiss();
                        }
                    }).create();
        }
        alertDialog2.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    // The region ids arrive as int extras and are widened into the long fields; a
                    // missing extra gives 0.
                    cityId=data.getIntExtra("cityId",0);
                    areaId=data.getIntExtra("areaId",0);
                    provinceId=data.getIntExtra("parentsId",0);
                    String provinceName = data.getStringExtra("parentsName");
                    String areaName = data.getStringExtra("areaName");
                    String cityName = data.getStringExtra("cityName");
                    // Example: the province, city and area names "A", "B" and "C" display as "A B
                    // C".
                    tvSelectAddress.setText(provinceName + " "+cityName+" "+ areaName );
                    break;

            }
        }
    }

    private void upDateUser() {
        // Trimming means text made only of whitespace counts as empty.
        String addressPCA = tvSelectAddress.getText().toString().trim();
        if (addressPCA == null ||addressPCA.isEmpty()) {
            ToastUtil.showShort(this, "请选择地区");
            return;
        }
        String address = tvAddress.getText().toString().trim();
        if (address.isEmpty()) {
            ToastUtil.showShort(this, "请填写详细地址");
            return;
        }

        UpDateUserRequestBean upDateUserRequestBean = new UpDateUserRequestBean();
        UserInfoBean.ShopInfoBean infoBean = UserInfoManager.instance().getUserInfo().getShopInfo();
        upDateUserRequestBean.setPicUrl(UserInfoManager.instance().getUserInfo().getPicUrl());
        upDateUserRequestBean.setAddress(address);
        // The address id and current update count come from the cached shop info, so this path
        // expects shop info to be present.
        upDateUserRequestBean.setAddressId(infoBean.getAddressId());
        upDateUserRequestBean.setAreaId(areaId);
        upDateUserRequestBean.setAddressUpdateNumber(infoBean.getMallAddress().getAddressUpdateNumber());
        upDateUserRequestBean.setCityId(cityId);
        upDateUserRequestBean.setProvinceId(provinceId);
        upDateUserRequestBean.setUpdateFlag(UserInfoManager.instance().getUpdateFlag());
        upDateUserRequestBean.setId(Long.valueOf(UserInfoManager.instance().getUserId()));
        upDateUserRequestBean.setName(UserInfoManager.instance().getUserInfo().getShopInfo().getName());
        new RequestFactory(this).updateUserInfor(upDateUserRequestBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Log.e("==onSuccess","成功");
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==onFailure","成功");
                Toast.makeText(ChangeAddressActivity.this,"修改地址失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

            // This override does not call super, so each emitted response goes straight to the
            // re-login and the success toast.
            @Override
            public void onNext(Object o) {
                Log.e("==onNext","成功");
                //重新获得用户信息，保存
                loginGetUser();
                Toast.makeText(ChangeAddressActivity.this,"修改地址成功",Toast.LENGTH_SHORT).show();
                 // Waits 500 ms before finishing so the toast appears first; loginGetUser can also
                 // finish the activity when its login succeeds.
                 ttl.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         finish();

                     }
                 },500);
            }
        });
    }
    private void loginGetUser(){
        // Uses the credentials stored in SPUtils, with empty strings when they are absent.
        String userName = SPUtils.getInstance().getString("userName","");
        String passWord = SPUtils.getInstance().getString("passWord","");
        LoginRequest loginRequest = new LoginRequest(userName,passWord);

        RetrofitFactory.getInstance().API()
                .login(loginRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<UserInfoBean> t) throws Exception {
                        SPUtils.getInstance().put("is_login", true);
                        // Replaces the cached user info, so the next setData sees the new address
                        // and update count.
                        UserInfoManager.instance().saveUserInfo(t.getData());
                        //设置用户别名
                        JPushInterface.setAlias(getApplicationContext(), 123, t.getData().id);
                        KeyBoardUtils.hideSoftInput(getActivity());
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity t) throws Exception {
                        // On a rejected login the cached user info stays as it was and the screen
                        // stays open.
                        ToastUtil.show(ChangeAddressActivity.this, t.getMsg(), 500);
                    }

                    @Override
                    protected void onFailure(ApiException exception) {
                        exception.printStackTrace();
                    }
                });
    }

}
