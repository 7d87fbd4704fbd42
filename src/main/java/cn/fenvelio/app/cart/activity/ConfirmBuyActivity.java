/*
 * Shows the amount to pay for an order created earlier and lets the user choose between two
 * payment rows before paying. The order result arrives as a serializable intent extra under
 * CONFIRM_BUY. The two rows act as a pair in which exactly one is selected, starting with the
 * first. Pressing pay builds a request from the order ids and the matching entry of the order's
 * payment list, then hands it to a PayUtil created once and kept. Outcomes come back through the
 * inner listener, which on success sets RESULT_OK and opens the success screen.
 */
package cn.fenvelio.app.cart.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.cart.bean.PayRequestBean;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.pay.PayResultListener;
import cn.fenvelio.app.commonbusiness.base.pay.PayUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

public class ConfirmBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers must put the CreateOrderResultBean; setData reads it
     * back with getSerializableExtra.
     */
    public static final String CONFIRM_BUY = "confirm_buy";

    private TitleToolbar mTtl;

    private TextView mTvGmje;

    private DINTextView mTv667;

    private RelativeLayout mRlWxzf;

    private TextView mTvWxzf;

    private ImageView mIvWxzf;

    private RelativeLayout mRlZfb;

    private TextView mTvZfb;

    private ImageView mIvZfb;

    private Button mBtPay;
    private CreateOrderResultBean mData;
    private PayUtil mPayUtil;

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_buy;
    }

    @Override
    public void initView() {
        mTtl = (TitleToolbar) findViewById(R.id.ttl);
        mTvGmje = (TextView) findViewById(R.id.tv_gmje);
        mTv667 = (DINTextView) findViewById(R.id.tv_667);

        mRlWxzf = (RelativeLayout) findViewById(R.id.rl_wxzf);
        mTvWxzf = (TextView) findViewById(R.id.tv_wxzf);
        mIvWxzf = (ImageView) findViewById(R.id.iv_wxzf);

        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        mTvZfb = (TextView) findViewById(R.id.tv_zfb);
        mIvZfb = (ImageView) findViewById(R.id.iv_zfb);

        mBtPay = (Button) findViewById(R.id.bt_pay);
        // The first payment row starts selected, so exactly one of the two rows is selected from
        // the outset; onClick keeps that pairing.
        mRlWxzf.setSelected(true);
    }

    @Override
    public void setData() {
        // The extra must be present, because a null mData fails on the next line. initView must
        // already have bound mTv667.
        mData = (CreateOrderResultBean) getIntent().getSerializableExtra(CONFIRM_BUY);
        mTv667.setText(mData.payPrice);
    }

    @Override
    public void addListener() {
        mRlWxzf.setOnClickListener(this);
        mRlZfb.setOnClickListener(this);
        mBtPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row click flips the clicked row and sets the other to the opposite, so exactly one
        // row stays selected. Example: with the first row selected, clicking rl_zfb selects rl_zfb
        // and clears rl_wxzf; clicking rl_zfb again swaps them back.
        switch (v.getId()) {
            case R.id.rl_zfb:
                mRlZfb.setSelected(!mRlZfb.isSelected());
                mRlWxzf.setSelected(!mRlZfb.isSelected());
                break;
            case R.id.rl_wxzf:
                mRlWxzf.setSelected(!mRlWxzf.isSelected());
                mRlZfb.setSelected(!mRlWxzf.isSelected());

                break;
            case R.id.bt_pay:
                requestPay();
                break;

            default:

                break;
        }

    }

    private void requestPay() {

        PayRequestBean payRequestBean = new PayRequestBean();

        if (mData != null) {

            long paymentId;

            // The second row maps to index 1 of mallPayments and the first row to index 0. The
            // list therefore needs two entries whenever the second row is chosen, or get throws
            // IndexOutOfBoundsException.
            if (mRlZfb.isSelected()) {
                paymentId = mData.mallPayments.get(1).id;
            } else {
                paymentId = mData.mallPayments.get(0).id;
            }

            payRequestBean.ids = mData.ids;
            payRequestBean.paymentId = paymentId;

            // One PayUtil is built on the first pay press and reused for every later press.
            if (mPayUtil == null) {
                mPayUtil = new PayUtil(this, new PayListener());
            }

            // Because the rows are exclusive, the first row always pairs payment index 0 with pay
            // type 1, and the second row pairs index 1 with type 2.
            if (mRlWxzf.isSelected()) {
                mPayUtil.pay(payRequestBean, 1);

            } else {
                mPayUtil.pay(payRequestBean, 2);
            }
        }
    }

    /**
     * Receives PayUtil's outcome. Success sets the result code before opening the success screen
     * with the returned order id, so a caller waiting for a result sees RESULT_OK. Failure shows a
     * toast, and cancel does nothing.
     */
    private class PayListener implements PayResultListener {


        @Override
        public void onSuccess(String orderId) {
            ConfirmBuyActivity.this.setResult(Activity.RESULT_OK);
            UIManager.getInstance().entryPaySuccessActivity(ConfirmBuyActivity.this, orderId);
        }

        @Override
        public void onFailed() {
            ToastUtil.show(ConfirmBuyActivity.this, "支付失败请重试", 1);
        }

        @Override
        public void onCancle() {

        }
    }

    @Override
    protected void initImmersionBar() {

        // Dark status bar icons need API 23, so from there the bar uses the primary dark colour
        // with dark font. Older versions get a black bar with default icons.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }
}
