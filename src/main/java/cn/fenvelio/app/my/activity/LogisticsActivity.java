/*
 * Shows shipment tracking for one order. The order id comes from the "id" intent extra, setData
 * sends it as "orderId" to the logistics search, and the success callback fills the carrier logo,
 * name, phone, tracking number and trace list. The response bean is kept in the data field, and
 * the click handler reads it to copy the tracking number or to offer dialing the carrier phone.
 * Until a response arrives, data is null and both clicks do nothing.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.dialog.DialogNormal;
import cn.fenvelio.app.commonbusiness.base.util.ClipboardUtils;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.adapter.LogisticsAdapter;
import cn.fenvelio.app.my.bean.LogisticsBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener {


    private String mId;

    @Override
    public int getLayout() {
        return R.layout.shop_activity_logistics;
    }

    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvPhone;
    private ImageView mIvPhone;
    private TextView mTvLogisticsNum;
    private RecyclerView mRcView;
    private LogisticsAdapter mLogisticsAdapter;

    @Override
    public void initView() {
        // mId is read here and used later by setData; if the extra is absent it stays null and is
        // sent as the orderId value unchanged.
        mId = getIntent().getStringExtra("id");

        mIvLogo = findViewById(R.id.iv_logo);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mIvPhone = findViewById(R.id.iv_phone);
        mTvLogisticsNum = findViewById(R.id.tv_logistics_num);
        mRcView = findViewById(R.id.rc_view);

        mLogisticsAdapter = new LogisticsAdapter();
        // Binding attaches the adapter to the RecyclerView, so the later setNewData call in the
        // callback replaces the rows shown there.
        mLogisticsAdapter.bindToRecyclerView(mRcView);
    }

    @Override
    public void setData() {
        Map map = new HashMap();
        map.put("orderId",mId);


        // setThread() is the base class's threading transform; the observer then hands the wrapped
        // response to onSuccess or onFailure.
        RetrofitFactory.getInstance().API().logisticsSearch(map)
                .compose(setThread()).subscribe(new BaseObserver<LogisticsBean>() {
            @Override
            protected void onSuccess(BaseEntity<LogisticsBean> t) throws Exception {
                // Storing the bean in the field is what enables the copy and dial actions in
                // onClick.
                data=t.getData();

                GlideUtils.getInstance().LoadContextBitmap(LogisticsActivity.this,data.logo,mIvLogo);
                mTvName.setText(data.name);
                mTvPhone.setText("官方电话："+data.phone);
                mTvLogisticsNum.setText("运单号："+data.logisticCode);
                // Each trace entry becomes one row; setNewData replaces the adapter's list rather
                // than appending to it.
                mLogisticsAdapter.setNewData(data.traces);



            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failure gives no on-screen feedback, and data stays null, so the two click
                // actions remain ignored.
                e.printStackTrace();
            }
        });

    }

    @Override
    public void addListener() {

        mTvLogisticsNum.setOnClickListener(this);
        mIvPhone.setOnClickListener(this);
    }

    /**
     * Null until the logistics response succeeds; onClick checks it before every use.
     */
    private LogisticsBean data;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_logistics_num) {
            if(data==null){
                return;
            }
            // Copies the carrier's tracking code and shows a short toast confirming the copy.
            ClipboardUtils.copyToClipboard(this, data.logisticCode);
            ToastUtil.showShort(this, "运单号已复制到剪贴板");
        } else if (v.getId() == R.id.iv_phone) {

            if(data==null){
                return;
            }
            // The negative button has no listener and only closes the dialog; the positive button
            // starts the dial intent.
            DialogNormal dialogNormal = new DialogNormal(this);
            dialogNormal.setContent("拨号：" + data.phone)
                    .setNegative("取消", null)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // data.phone is read when the button is tapped. ACTION_DIAL opens the
                            // dialer with the number filled in but does not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phone));
                            //系统会查出来所有的可以打电话的地方 选出
                            //没有指定具体的是哪一个地方，这时候就去选择
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).show();
        }
    }
}
