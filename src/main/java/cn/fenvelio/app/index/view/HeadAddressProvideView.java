/*
 * Shows the order form's shipping address header and lets the user choose another address. setData
 * prefers the MallAddressBean and falls back to the ShippingAddress. It writes a placeholder
 * whenever either argument is null. Tapping the select icon opens the address list, and a
 * one-second guard drops repeated taps. The constructor casts the Context to
 * FillOrderFormActivity, so the view can only be built inside that activity.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.view.MixtureTextView;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.index.bean.DetailNowPayBean;

public class HeadAddressProvideView extends RelativeLayout implements View.OnClickListener{

    private TextView mTvName;
    private TextView mTvPhone;
    private MixtureTextView mMtvAddress;
    private ImageView mIvMoren;
    private FillOrderFormActivity activity;

    private Context mContext;
    private ImageView mIvAddressSlect;

    public HeadAddressProvideView(Context context) {
        super(context);
        initView(context);
    }

    public HeadAddressProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadAddressProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.shop_headview_address, this);
        mTvName = (TextView)mView.findViewById(R.id.tv_name);
        mTvPhone = (TextView)mView.findViewById(R.id.tv_phone);
        mMtvAddress = (MixtureTextView)mView.findViewById(R.id.mtv);
        mIvMoren = (ImageView)mView.findViewById(R.id.iv_moren);
        mIvAddressSlect = mView.findViewById(R.id.iv_address_select);
        initListener();
        // This cast runs at construction time, so inflating the view in any other Context fails
        // immediately.
        activity = (FillOrderFormActivity) mContext;
    }


    private void initListener() {
        mIvAddressSlect.setOnClickListener(this);
    }


    /**
     * 地址信息
     *
     * @param mallAddress
     * @param address
     */
    public void setData(DetailNowPayBean.MallAddressBean mallAddress,ShippingAddress address) {

        // The placeholder is written first, and the branches below may overwrite it. Example: if
        // mallAddress is non-null and address is null, the placeholder stays only if
        // mallAddress.address is empty. The badge hidden here is then set again from isDefault.
        if (mallAddress == null||address ==null) {
            mMtvAddress.setText("请添加收货地址");
            mIvMoren.setVisibility(GONE);
        }
        if (mallAddress != null) {
            mTvName.setText(mallAddress.name);
            mTvPhone.setText(mallAddress.phone);
            int isDefault = mallAddress.isDefault;
            String s =mallAddress.address;
            if (!TextUtils.isEmpty(s)) {
                mMtvAddress.setText(s);
            }
            // isDefault values other than 0 and 1 leave the badge's visibility as it was.
            if (isDefault == 0) {
                mIvMoren.setVisibility(GONE);
            } else if (isDefault == 1) {
                mIvMoren.setVisibility(VISIBLE);
            }
        }else {
            // address is used only when mallAddress is null. When both are null, only the
            // placeholder and the hidden badge remain, and the name and phone keep their old text.
            if (address!=null){
                mTvName.setText(address.name);
                mTvPhone.setText(address.phone);
                mMtvAddress.setText(address.fullAddress);
                int isDefault = address.isDefault;
                    if (isDefault == 0) {
                        mIvMoren.setVisibility(GONE);
                    } else if (isDefault == 1) {
                        mIvMoren.setVisibility(VISIBLE);
                    }

            }
        }
    }
    /**
     * Shared across all clicks on this view. While it is true, onClick returns immediately.
     */
    private boolean clicked;
    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked=true;
        // The reset is scheduled before the click is handled. The clicked view posts it, and it
        // runs on the main thread after 1000 ms, so a second tap within that second is ignored.
        restoreClickableState(v);
        switch (v.getId()) {
            case R.id.iv_address_select:
                //地址选择
                UIManager.getInstance().entryShippingAddressActivity((FillOrderFormActivity)mContext,1000);
                break;
        }
    }
    // 防止连点操作
    private void restoreClickableState(View viewButton) {
            viewButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clicked = false;
                        }
                    }
                    , 1000);
    }
}
