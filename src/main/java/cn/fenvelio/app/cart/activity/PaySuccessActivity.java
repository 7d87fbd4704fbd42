/*
 * Confirms a completed payment and offers two ways on: back to the main screen, or to the order
 * list, which also closes this screen. The order id arrives as an intent string extra under
 * ORDER_ID. The screen also holds a full-screen popup built from its own layout. It is shown when
 * popupHandler receives message 0 and dismissed by a tap on its content, on its close text or
 * outside it. A helper counts the whole days left before a fixed deadline.
 */
package cn.fenvelio.app.cart.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    public static final String ORDER_ID = "order_id";

    private TitleToolbar mTtl;

    private TextView mTvFhsy;

    private TextView mTvCkdd;
    private String mOrderId;
    private PopupWindow popupWindow;


    @Override
    public int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        mTtl = (TitleToolbar) findViewById(R.id.ttl);
        mTvFhsy = (TextView) findViewById(R.id.tv_fhsy);
        mTvCkdd = (TextView) findViewById(R.id.tv_ckdd);
    }
    /**
     * Created with the constructing thread's Looper, which is the main thread for an activity, so
     * showPop runs on the UI thread. Message 0 is the only one handled; others are ignored.
     */
    private Handler popupHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showPop();
                    break;
            }
        }
    };

    private long getTimeDay() {
        try {
            //获取当前时间
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            // Formatting and then parsing drops the milliseconds, so the difference is taken
            // between whole seconds.
            Date endTime = df.parse(df.format(date));
            Date startTime = df.parse("2019-11-10 23:59:59");
            // Integer division keeps only whole days and truncates toward zero. At 36 hours before
            // the deadline, 129,600,000 / 86,400,000 gives 1, and any time within the last day
            // gives 0. Past the deadline the value is zero or negative.
            long days = (startTime.getTime() - endTime.getTime()) / (1000 * 60 * 60 * 24);
            return days;
        } catch (Exception e) {
            // Any parse or format failure yields -1.
            return -1;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showPop() {
        View contentView;
        //加载布局
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new content view and close text are inflated on every call, and the listeners below
        // attach to them.
        contentView = inflater.inflate(R.layout.popwind_double_eleven, null);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        LinearLayout flView = contentView.findViewById(R.id.fl_view);
        flView.setBackground(getResources().getDrawable(R.color.pop_view_bg));

        // The window is built only on the first call and reused afterwards. The final true makes
        // it focusable from construction.
        if (popupWindow == null) {
            //绑定布局
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        }
        //点击外部关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //弹框消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shows the full-screen window centred; mTtl only supplies the window token the popup
        // attaches to.
        popupWindow.showAtLocation(mTtl, Gravity.CENTER, 0, 0);
        // PopupWindow keeps a single dismiss listener, so this replaces the empty one set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // ACTION_OUTSIDE is delivered because outside touches were enabled above. Consuming it
        // dismisses the popup, and returning false for every other event leaves normal handling in
        // place.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void setData() {
        mOrderId = getIntent().getStringExtra(ORDER_ID);
    }

    @Override
    public void addListener() {
        mTvFhsy.setOnClickListener(this);
        mTvCkdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fhsy: //返回首页
                // The selection state marks which option was tapped. This path does not call
                // finish, unlike the order-list path below.
                mTvFhsy.setSelected(true);
                mTvCkdd.setSelected(false);
                UIManager.getInstance().entryMainActivity(this);
                break;
            case R.id.tv_ckdd:
                mTvCkdd.setSelected(true);
                mTvFhsy.setSelected(false);
                UIManager.getInstance().entryMyOrder(getActivity(), 2, 0);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {

        // Uses the same status bar choice as the other screens: dark font on the primary dark
        // colour from API 23, and a black bar before that.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }
}
