/*
 * Loads the shop's profile from the server, shows it in a form, and sends the edited phone, QQ
 * number and opening hours back. setData stars the phone and hours labels, then requests the shop
 * info; setInfos fills the views and pads four-character times to five. The hours text is shared
 * state: setInfos and the time dialog write it as "start - end", and saveShopInfo cuts it back
 * into two times. save checks the inputs in order before saveShopInfo runs, and a successful
 * update closes the screen.
 */
package cn.fenvelio.app.my.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.RegexUtils;
import cn.fenvelio.app.commonbusiness.base.util.RichTextUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.OpenTimeDialog;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.bean.ShopInfoBean;
import cn.fenvelio.app.my.bean.UpdateShopInfoRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

public class ShopManagerActivity extends BaseActivity implements View.OnClickListener {

    private TitleToolbar mTtl;
    private TextView mTvShopName;
    private TextView mTvPhone;
    private EditText mEtPhone;
    private TextView mTvQq;
    private EditText mEtQqNum;
    private TextView mTvYysj;
    /**
     * Holds the hours as "HH:MM - HH:MM"; save only checks that it is non-empty, and saveShopInfo
     * relies on the 13-character form.
     */
    private TextView mTvOpenTime;
    private TextView mTvLocation;
    private TextView mTvAddress;
    private Context mContext;

    @Override
    public int getLayout() {
        return R.layout.activity_shop_manager;
    }

    @Override
    public void initView() {
        mContext = this;
        mTtl = (TitleToolbar) this.findViewById(R.id.ttl);
        mTvShopName = (TextView) this.findViewById(R.id.tv_shop_name);
        mTvPhone = (TextView) this.findViewById(R.id.tv_phone);
        mEtPhone = (EditText) this.findViewById(R.id.et_phone);
        mTvQq = (TextView) this.findViewById(R.id.tv_qq);
        mEtQqNum = (EditText) this.findViewById(R.id.et_qq_num);
        mTvYysj = (TextView) this.findViewById(R.id.tv_yysj);
        mTvOpenTime = (TextView) this.findViewById(R.id.tv_open_time);
        mTvLocation = (TextView) this.findViewById(R.id.tv_location);
        mTvAddress = (TextView) this.findViewById(R.id.tv_address);
    }

    @Override
    public void setData() {
        // Each label gets its own builder that starts from a coloured "*" and then has the label
        // text appended, so the two texts are built independently.
        RichTextUtils.Builder requiredTextBuilder = RichTextUtils.getBuilder("*").setForegroundColor(Color.parseColor("#b32a2f"));
        RichTextUtils.Builder requiredTextBuilder1 = RichTextUtils.getBuilder("*").setForegroundColor(Color.parseColor("#b32a2f"));
        mTvPhone.setText(requiredTextBuilder.append("联系电话").create());
        mTvYysj.setText(requiredTextBuilder1.append("营业时间").create());
        // The labels are set before the request, so they show even when loading fails.
        requestData();
    }

    private void requestData() {
        new RequestFactory(this).getShopInfo(new BaseObserver<ShopInfoBean>() {
            @Override
            protected void onSuccess(BaseEntity<ShopInfoBean> t) throws Exception {
                setInfos(t);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed load is only logged; the form stays empty and can still be edited and
                // saved.
                Print.d("qqq", e.toString());
            }

            @Override
            protected void onCodeError(BaseEntity<ShopInfoBean> t) throws Exception {
                super.onCodeError(t);
                // After the base handling, the server's own message is shown to the user.
                ToastUtil.showShort(mContext, t.getMsg());
            }
        });
    }

    private void setInfos(BaseEntity<ShopInfoBean> t) {
        ShopInfoBean data = t.getData();
        if (data != null) {
            String startTime = "";
            String endTime = "";
            // A four-character time such as "9:00" becomes "09:00", so the joined text "09:00 -
            // 21:00" has the 13 characters that saveShopInfo expects; any other length is used as
            // it is.
            if (data.startTime.length() == 4) {
                startTime = "0" + data.startTime;
            } else {
                startTime = data.startTime;
            }
            if (data.endTime.length() == 4) {
                endTime = "0" + data.endTime;
            } else {
                endTime = data.endTime;
            }

            // The shop name, region and address are only shown; they are never sent back on save.
            mTvShopName.setText("" + data.name);
            mEtPhone.setText("" + data.phone);
            mEtQqNum.setText("" + data.qqId);
            mTvOpenTime.setText(startTime + " - " + endTime);
            mTvLocation.setText("" + data.province);
            mTvAddress.setText("" + data.address);
        }
    }

    @Override
    public void addListener() {
        mTvOpenTime.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure, showing its toast: phone format through
     * RegexUtils, then a non-empty QQ number, then non-empty hours. The update is sent only when
     * all three pass.
     */
    public void save(View view) {
        if (!RegexUtils.isMobileSimple(mEtPhone.getText())) {
            ToastUtil.showShort(mContext, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mEtQqNum.getText().toString())) {
            ToastUtil.showShort(mContext, "请输入qq号");
        } else if (TextUtils.isEmpty(mTvOpenTime.getText().toString())) {
            ToastUtil.showShort(mContext, "请选择营业时间");
        } else {
            saveShopInfo();
        }
    }

    /*保存信息*/
    private void saveShopInfo() {
        UpdateShopInfoRequestBean updateShopInfoRequestBean = new UpdateShopInfoRequestBean();
        updateShopInfoRequestBean.phone = mEtPhone.getText().toString();
        updateShopInfoRequestBean.qqId = mEtQqNum.getText().toString();
        String time = mTvOpenTime.getText().toString(); // 09:00 - 21:00
        String startTime = "";
        String endTime = "";
        // For "09:00 - 21:00", substring(0, 5) gives "09:00" and substring(8, 13) gives "21:00",
        // skipping the " - " separator at indexes 5 to 7.
        if (time.length() == 13) {
            startTime = time.substring(0, 5);
            endTime = time.substring(8, 13);
        } else {
            // Text of any other length, such as "9:00 - 21:00", is not parsed, and the request
            // falls back to 09:00 and 21:00.
            startTime = "09:00";
            endTime = "21:00";
        }
        updateShopInfoRequestBean.startTime = startTime;
        updateShopInfoRequestBean.endTime = endTime;

        new RequestFactory(mContext).updateShopInfo(updateShopInfoRequestBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                ToastUtil.showShort(mContext, "保存商城信息成功");
                // The screen closes only on success; after a failure it stays open so the user can
                // try again.
                finish();
            }

            // Network failures and server error codes both produce the failure toast.
            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showShort(mContext, "保存商城信息失败");
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                super.onCodeError(t);
                ToastUtil.showShort(mContext, "保存商城信息失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_time:
                // The dialog is shown first and then given its starting time: the current hours
                // text, or "09:00 - 23:00" when that text is empty.
                OpenTimeDialog openTimeDialog = new OpenTimeDialog(mContext);
                openTimeDialog.show();
                if (!TextUtils.isEmpty(mTvOpenTime.getText().toString())) {
                    openTimeDialog.setDefaultSettingTime(mTvOpenTime.getText().toString());
                } else {
                    openTimeDialog.setDefaultSettingTime("09:00 - 23:00");
                }
                openTimeDialog.setOpenTimeSettingListener(new OpenTimeDialog.OpenTimeSettingListener() {
                    @Override
                    public void setOpenTime(String settingTime) {
                        // The chosen text replaces the hours view as it is, and that is what save
                        // and saveShopInfo read later.
                        mTvOpenTime.setText(settingTime);
                    }
                });
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        // On Android 6.0 and later the status bar uses dark icons over the primary dark colour;
        // earlier versions get a black status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }
}
