/*
 * Purchase screen for a 12-month membership tier. initView reads the type and the optional
 * second-user extras from the intent. setData picks the request by type, then fills in the shop
 * name, price, description, tier texts and an expiry date one year ahead, and only after that
 * enables the open button. Tapping open passes the price, type and second-user data to the payment
 * screen. A RESULT_OK coming back for request code 1 closes this screen with RESULT_OK as well.
 */
package cn.fenvelio.app.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.OpenVipInfo;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

public class OpenVipActivity extends BaseActivity implements View.OnClickListener {
    private TitleToolbar ttl;
    private TextView tvWhichCustomer;
    private TextView tvServiceName;
    private TextView tvXzfw;
    private TextView tvPrice;
    private ImageView ivSelect;
    private DINTextView dtvMoney;
    private TextView tvExpireDate;
    private TextView tvOpen;
    /**
     * Read from the "type" extra, default 0. Values 0 and 1 select the openVipInfo request and the
     * 铂金 texts; any other value selects getBaijVipInfor and the 白金 texts.
     */
    private int type;
    /**
     * Set when the response arrives, and read by the open-button click to get openPlatinum.
     */
    private OpenVipInfo mData;
    private TextView tv_des;

    /**
     * isSecondUser and secondUserId come from the intent (defaults false and 0) and are passed on
     * unchanged to the payment screen.
     */
    private boolean isSecondUser;
    private long secondUserId;
    private TextView tvTypeTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_open_vip;
    }

    @Override
    public void initView() {
        ttl = findViewById(R.id.ttl);
        tvWhichCustomer = (TextView) findViewById(R.id.tv_which_customer);
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        tvXzfw = (TextView) findViewById(R.id.tv_xzfw);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        dtvMoney = (DINTextView) findViewById(R.id.dtv_money);
        tvExpireDate = (TextView) findViewById(R.id.tv_expire_date);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tv_des = findViewById(R.id.tv_des);
        tvTypeTitle = (TextView) findViewById(R.id.tv);
        type = getIntent().getIntExtra("type", 0);


        isSecondUser = getIntent().getBooleanExtra("secondUser", false);
        secondUserId = getIntent().getLongExtra("secondUserId", 0L);
    }

    @Override
    public void setData() {
        // Both branches fill the same views from OpenVipInfo. They differ only in the endpoint
        // called and in the title and service-name texts.
        if (type == 0 || type == 1) {
            ReqUtil.request(this, RetrofitFactory.getInstance().API()
                    .openVipInfo(),
                    new Consumer<BaseEntity<OpenVipInfo>>() {
                        @Override
                        public void accept(BaseEntity<OpenVipInfo> openVipInfoBaseEntity) throws Exception {
                            mData = openVipInfoBaseEntity.getData();
                            tvWhichCustomer.setText(mData.shopName);
                            tvPrice.setText(mData.openPlatinum + "元/12月");
                            tv_des.setText("开通市场12个月, 应付金额" + mData.openPlatinum + "元");
                            dtvMoney.setText("￥" + mData.openPlatinum);
                            tvTypeTitle.setText("铂金企业用户购买");
                            tvServiceName.setText("礼掌柜铂金用户版");
                            Calendar instance = Calendar.getInstance();
                            // Expiry date is today plus one year. Calendar.MONTH is zero-based,
                            // hence the +1: a reading of 2 is shown as month 3. Months and days
                            // are not zero-padded.
                            int year = instance.get(Calendar.YEAR) + 1;
                            int month = instance.get(Calendar.MONTH) + 1;
                            int date = instance.get(Calendar.DATE);
                            tvExpireDate.setText("有效期至: " + year + "-" + month + "-" + date);

                            // The open button gets its listener only once data has arrived. Before
                            // that a tap does nothing, and mData is always set when onClick reads
                            // it.
                            tvOpen.setOnClickListener(OpenVipActivity.this);
                        }
                    });
        } else {
            ReqUtil.request(this, RetrofitFactory.getInstance().API()
                    .getBaijVipInfor(),
                    new Consumer<BaseEntity<OpenVipInfo>>() {
                        @Override
                        public void accept(BaseEntity<OpenVipInfo> openVipInfoBaseEntity) throws Exception {
                            mData = openVipInfoBaseEntity.getData();
                            tvWhichCustomer.setText(mData.shopName);
                            tvPrice.setText(mData.openPlatinum + "元/12月");
                            tv_des.setText("开通市场12个月, 应付金额" + mData.openPlatinum + "元");
                            dtvMoney.setText("￥" + mData.openPlatinum);
                            tvTypeTitle.setText("白金企业用户购买");
                            tvServiceName.setText("礼掌柜白金用户版");
                            Calendar instance = Calendar.getInstance();
                            int year = instance.get(Calendar.YEAR) + 1;
                            int month = instance.get(Calendar.MONTH) + 1;
                            int date = instance.get(Calendar.DATE);
                            tvExpireDate.setText("有效期至: " + year + "-" + month + "-" + date);

                            tvOpen.setOnClickListener(OpenVipActivity.this);

                        }
                    });
        }
    }

    @Override
    public void addListener() {
        // The toolbar's right action is routed to onClick, whose tv_right case opens the record
        // list.
        ttl.setRightClick(this);
        ivSelect.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // The select icon only toggles its own selected state.
                ivSelect.setSelected(!ivSelect.isSelected());
                break;
            case R.id.tv_open://跳转到支付的
                UIManager.getInstance().entryEntryOpenVipPay(this, mData.openPlatinum, type, isSecondUser, secondUserId);
                break;
            case R.id.tv_right://跳转到开通记录的
                UIManager.getInstance().entryPayRecordActivity(this);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is acted on: this screen passes RESULT_OK to its
        // caller and closes. Other codes and results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    //针对23以上修改状态栏文字颜色
    @Override
    protected void initImmersionBar() {
        // super.initImmersionBar is not called here; the status bar is configured only by the
        // chain below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                    fitsSystemWindows(true).
                    statusBarColor(R.color.colorPrimaryDark).
                    init();
        } else {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清

            ImmersionBar.with(this).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.common_black_000000).
                    init();
        }
    }


}
