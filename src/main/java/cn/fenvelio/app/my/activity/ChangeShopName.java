/*
 * Edits the shop name shown for the current user. Through BaseActivity hooks, getLayout supplies
 * the layout and initView finds the views; setData then fills the name from the "comanyName"
 * intent extra and wires the send button, so setData needs initView to have run first.
 * changeShopName checks the trimmed name, copies the other shop and profile fields from the cached
 * user info into an UpDateUserRequestBean and sends it with updateUserInfor. Only onNext updates
 * the cached shop name, hides the keyboard and finishes after 500 ms.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.UpDateUserRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

public class ChangeShopName extends BaseActivity {

    private EditText etCompanyName;

    private TitleToolbar titleToolbar;


    private TextView tvChangeSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_shop_name;
    }

    @Override
    public void initView() {
        etCompanyName = findViewById(R.id.et_company_name);
        titleToolbar = findViewById(R.id.tt_title);
        tvChangeSend = findViewById(R.id.tv_change_send);
    }

    @Override
    public void setData() {
        // The extra key is spelled "comanyName", and callers must use that exact spelling; a
        // missing or empty extra leaves the field as the layout defines it.
        String companyName = getIntent().getStringExtra("comanyName");
        if(companyName!=null&&!companyName.isEmpty()){
            etCompanyName.setText(companyName);
        }
        tvChangeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeShopName();
            }
        });
    }

    private void changeShopName() {
        // Trimming first makes a name of only spaces count as empty and keeps surrounding spaces
        // out of the request.
        String companyName = etCompanyName.getText().toString().trim();
        if(companyName.isEmpty()){
            Toast.makeText(mContext,"请填写商城名称",Toast.LENGTH_SHORT).show();
            return;
        }
        // Every field except the name is copied from the cached user info, so the request carries
        // the current address, area, city, province, picture and update flag unchanged next to the
        // new name.
        UpDateUserRequestBean requestBean = new UpDateUserRequestBean();
        // Assumes the cached user and its shop info are non-null; either being null throws
        // NullPointerException before any request is sent.
        UserInfoBean.ShopInfoBean infoBean = UserInfoManager.instance().getUserInfo().getShopInfo();
        requestBean.setPicUrl(UserInfoManager.instance().getUserInfo().getPicUrl());
        requestBean.setAddress(UserInfoManager.instance().getUserInfo().getShopInfo().getAddress());
        requestBean.setAddressId(infoBean.getAddressId());
        requestBean.setAreaId(UserInfoManager.instance().getUserInfo().getShopInfo().getAreaId());
        // The address update number is always sent as the fixed string "0".
        requestBean.setAddressUpdateNumber("0");
        requestBean.setCityId(UserInfoManager.instance().getUserInfo().getShopInfo().getCityId());
        requestBean.setProvinceId(UserInfoManager.instance().getUserInfo().getShopInfo().getProvinceId());
        requestBean.setUpdateFlag(UserInfoManager.instance().getUpdateFlag());
        requestBean.setId(Long.valueOf(UserInfoManager.instance().getUserId()));
        requestBean.setName(companyName);

        new RequestFactory(mContext).updateUserInfor(requestBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Log.e("==onSuccess", "成功");
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==onFailure", "成功");
                Toast.makeText(mContext, "修改地址失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Log.e("==onNext", "成功");
                // Only the cached shop name is changed after the server replies; none of the other
                // fields sent are written back.
                UserInfoManager.instance().getUserInfo().getShopInfo().setName(companyName);
                Toast.makeText(mContext, "修改商城名称成功", Toast.LENGTH_SHORT).show();
                hideInput();
                // Closing is posted with a 500 ms delay through the toolbar view, so the toast
                // appears and the keyboard hides before the screen goes away.
                titleToolbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }
        });
    }

    protected void hideInput() {
        InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if(null !=v){
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    @Override
    public void addListener() {

    }

    /**
     * Dark status-bar icons are requested only from API 23 on; older versions get a black status
     * bar instead of the primary dark colour.
     */
    @Override
    protected void initImmersionBar() {
        // Android 6.0 以上系统修改状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }
}
