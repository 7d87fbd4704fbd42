/*
 * Hosts the app's four main tab fragments and an advert overlay shown at start. setData builds all
 * four fragments once in a single transaction. After that, tab taps, or a currentPage extra
 * delivered to onNewIntent, only change which one is visible through setFragment. For users whose
 * type is -1, setFragment opens an introduction screen instead of the cart tab and a logout popup
 * instead of the my tab. Meanwhile the advert is fetched and loaded into the overlay, which closes
 * when a four-second countdown ends or after a tap on the image routes by target type. Back needs
 * two presses within three seconds to exit, and a confirmed logout clears the stored login state
 * before opening the login screen.
 */
package cn.fenvelio.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.fragment.CartFragment;
import cn.fenvelio.app.classify.fragment.ClassifyFragment;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.BottomNavigationView;
import cn.fenvelio.app.commonbusiness.data.DataManager;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;
import cn.fenvelio.app.commonbusiness.data.listener.OnGetCreditsCashRatioListener;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.fragment.IndexFragment;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.fragment.MyFragment;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Window in milliseconds within which a second back press exits; see onBackPressed.
     */
    private static final long EXIT_SPAN = 3000;
    public static final String CART_REFRESH = "cart_refresh";

    private FrameLayout mFragmentContainer;
    private BottomNavigationView customBottomNavigationView;

    private IndexFragment mIndexFragment;
    private ClassifyFragment mClassifyFragment;
    private CartFragment mCartFragment;
    private MyFragment mMyFragment;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always only warns.
     */
    private long firstExitTime = 0;
    /**
     * Debounce flag for onClick, set on a click and cleared one second later by
     * restoreClickableState.
     */
    private boolean clicked;
    private boolean onClick = false;
    /**
     * Intent extra key read by onNewIntent to pick the tab; its values 0 to 3 match the cases in
     * setFragment.
     */
    public static final String POSITION = "currentPage";
    /**
     * Index of the tab last shown by setFragment; a tap on the cart tab by a user of type -1
     * leaves it unchanged.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch intent without the extra falls back to 0, the index tab. The bar is found in
        // initView, so that must have run before this.
        int position = intent.getIntExtra(POSITION, 0);
        customBottomNavigationView.setSelected(position);
        setFragment(position);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The overlay views are bound here because the banner callback and the listeners in
        // addListener both use them.
        flyWindow = findViewById(R.id.fly_window);
        ivShow = findViewById(R.id.iv_show);
        tvTimeCount = findViewById(R.id.tv_time_count);
        mFragmentContainer = findViewById(R.id.fragment_container);
        customBottomNavigationView = findViewById(R.id.custom_bottom_navigation_view);

    }

    @Override
    public void setData() {
        String which = getIntent().getStringExtra("which");
        // Builds all four tabs and shows the index tab before the advert and ratio requests are
        // sent.
        setDefaultFragment();
        getMainWindow();
        // The points-to-cash ratio that the cart and order totals multiply by.
        DataManager.Inst(this).getCreditsCashRatio(this, DataManager.CREDITS_CASH_RATIO_UID, true, false,
                new OnGetCreditsCashRatioListener() {
                    @Override
                    public void OnSuccess(CreditsCashRatio bean, boolean isFromLocal) {
                        // The ratio is kept in the shared RatioManager; a failed request is
                        // ignored.
                        RatioManager.instance().saveCreditsCashRatio(bean);
                    }

                    @Override
                    public void OnFailed(ApiException apiException) {
                    }
                });
    }

    /**
     * Last advert fetched; null until the request succeeds, which the image click handler checks.
     */
    private NewBannerBean bannerBean;
    /**
     * Overlay container for the advert; set to GONE when the countdown ends, on an image tap or on
     * a tap of the countdown label.
     */
    private FrameLayout flyWindow;
    private ImageView ivShow;
    private TextView tvTimeCount;
    /**
     * Fetches the start-up advert. On success the image is loaded and the countdown starts; on
     * failure the error is only logged and no countdown runs.
     */
    private void getMainWindow() {
        new RequestFactory(this).getMainAdWindow(new BaseObserver<NewBannerBean>() {
            @Override
            protected void onSuccess(BaseEntity<NewBannerBean> t) throws Exception {
                bannerBean = t.getData();
                Glide.with(MainActivity.this).load(bannerBean.getAdvertImageUrl()).into(ivShow);
                startCount();

            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq", exception.toString());
            }

            @Override
            protected void onCodeError(BaseEntity<NewBannerBean> t) throws Exception {
                super.onCodeError(t);
            }
        });
    }

    /**
     * Created on the first startCount and reused after that; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Runs a four-second countdown with one-second ticks on the label, then hides the overlay.
     * Calling it again while a timer exists restarts that same timer from four seconds.
     */
    private void startCount() {
        if (countDownTimer==null) {
            // A disabled view gets no click callbacks, so the label ignores taps while counting
            // and is enabled again in onFinish.
            tvTimeCount.setEnabled(false);
            countDownTimer = new CountDownTimer(4000,1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 2999 ms left shows as 2.
                    tvTimeCount.setText("跳过"+millisUntilFinished/1000+"S");
                    Log.e("==dount",millisUntilFinished/1000+"");
                }

                @Override
                public void onFinish() {
                    tvTimeCount.setText("关闭");
                    tvTimeCount.setEnabled(true);
                    // Hiding the overlay here closes the advert without any user input.
                    flyWindow.setVisibility(View.GONE);

                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.cancel();  //清除前一个计时器
            countDownTimer.start();  //开始一个新的计时器
        }
    }

    @Override
    public void addListener() {
        // Every tab tap goes through setFragment, including the user-type checks for tabs 2 and 3.
        customBottomNavigationView.setmListener(new BottomNavigationView.OnTabSelectedListener() {
            @Override
            public void onTabSelect(int position) {
                setFragment(position);
            }
        });

        //弹框跳转
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the banner has loaded are ignored.
                if (bannerBean==null) return;
                String jumpType = bannerBean.getTargetType();
                String id = bannerBean.getTargetContent();
                // Target type 10 opens the content in the in-app HTML screen; any exception from
                // that call shows a toast instead.
                if ("10".equals(jumpType)) {
                    // "".endsWith(id) is true only for an empty id, so the page opens for any
                    // non-empty id.
                    if (!"".endsWith(id)) {
                        try {
                            UIManager.getInstance().entryPublicHtmlActivity(getActivity(),id, HtmlUtils.HtmlActivityType.TITLE_TYPE);
                        }catch (Exception e) {
                            Toast.makeText(MainActivity.this, "请设置默认浏览器", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("20".equals(jumpType)) {
                    if (!"".endsWith(id)) {
                        Log.e("===MainActivityUpAd:",id);
                        Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                        // Type 20 treats the content as a goods id: Long.valueOf parses a decimal
                        // string, so "1024" is passed as the long 1024 in the goods_id extra.
                        intent.putExtra("goods_id", Long.valueOf(id));
                        startActivity(intent);
                    }
                }else if ("50".equals(jumpType)) {
                    Intent intent = new Intent();
                    intent.setAction("com.fenvelio.double.11");
                    sendBroadcast(intent);
                }
                // Whatever the type, including unknown ones, the overlay closes after the tap.
                flyWindow.setVisibility(View.GONE);
            }
        });

        // The label closes the overlay when tapped, which it only receives once it is enabled
        // again.
        tvTimeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flyWindow.setVisibility(View.GONE);
            }
        });



    }



    @Override
    protected void initImmersionBar() {
        // Dark status-bar text on the primary dark colour, with the content fitted below the
        // status bar.
        ImmersionBar.with(this)
                .flymeOSStatusBarFontColor("#000000")
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)// 使用该属性,必须指定状态栏颜色  不模糊处理,有发光边
                .statusBarColor(R.color.colorPrimaryDark)
                .init();
    }

    /**
     * Shared click handler with a one-second debounce: a click within a second of the previous one
     * returns at once.
     */
    @Override
    public void onClick(View view) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);

        int id = view.getId();
    }

    /**
     * Clears the debounce flag one second later through the view's message queue.
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * Any fragments the manager already holds, such as ones restored after recreation, are removed
     * first so the container holds only the new instances. All four are then added and all but the
     * index tab are hidden, so later tab changes only toggle visibility and each fragment keeps
     * its state.
     */
    private void setDefaultFragment() {
        currentPage = 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.getFragments()!= null && fm.getFragments().size()>0) {
            for (Fragment fragment:fm.getFragments()){
                transaction.remove(fragment);
            }
        }
        mIndexFragment = IndexFragment.newInstance(getString(R.string.index));
        mClassifyFragment = ClassifyFragment.newInstance(getString(R.string.classify));
        mCartFragment = CartFragment.newInstance(getString(R.string.cart));
        mMyFragment = MyFragment.newInstance(getString(R.string.my));

        transaction.add(R.id.fragment_container, mIndexFragment);
        transaction.add(R.id.fragment_container, mClassifyFragment);
        transaction.add(R.id.fragment_container, mCartFragment);
        transaction.add(R.id.fragment_container, mMyFragment);

        transaction.show(mIndexFragment);
        transaction.hide(mClassifyFragment);
        transaction.hide(mCartFragment);
        transaction.hide(mMyFragment);
        transaction.commit();
    }

    /**
     * Shows the fragment for a tab index (0 index, 1 classify, 2 cart, 3 my) and hides the rest in
     * one transaction; it needs the fields set by setDefaultFragment. Any other index matches no
     * case and commits an empty transaction.
     */
    public void setFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {

            case 0:
                currentPage = 0;
                transaction.show(mIndexFragment);
                transaction.hide(mClassifyFragment);
                transaction.hide(mCartFragment);
                transaction.hide(mMyFragment);
                break;
            case 1:
                currentPage = 1;
                transaction.hide(mIndexFragment);
                transaction.show(mClassifyFragment);
                transaction.hide(mCartFragment);
                transaction.hide(mMyFragment);
                break;

            case 2:
                // A user of type -1 cannot open the cart: the introduction screen opens instead
                // and the transaction is committed with nothing changed.
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1){
                    UIManager.getInstance().entryIntroductionActivity(getActivity());
                    break;
                }
                currentPage = 2;
                transaction.hide(mIndexFragment);
                transaction.hide(mClassifyFragment);
                transaction.show(mCartFragment);
                transaction.hide(mMyFragment);
                break;

            case 3:
                // For the same user type, the my tab shows the logout popup and falls back to tab
                // 0 through a nested call that commits its own transaction; the outer transaction
                // then commits empty.
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1){
                   showPop();
                    customBottomNavigationView.setSelected(0);
                    setFragment(0);
                    break;
                }
                currentPage = 3;
                transaction.hide(mIndexFragment);
                transaction.hide(mClassifyFragment);
                transaction.hide(mCartFragment);
                transaction.show(mMyFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Print.i(TAG, "", TAG + "......onBackPressed..............");
        long secondTime = System.currentTimeMillis();
        // Example: with the last warning at 10000 ms, a press at 12000 is 2000 ms later, within
        // the 3000 ms span, so it exits; a press at 14000 would warn again and restart the window.
        if (secondTime - firstExitTime > EXIT_SPAN) {
            ToastUtil.show(this, "再按一次退出程序...", 500);
            firstExitTime = secondTime;
        } else {
            doExit();
        }
    }

    /**
     * Current height of the tab container in pixels; it is 0 until the first layout pass.
     */
    public int getFragmentHeight(){
        return mFragmentContainer.getHeight();
    }

    /**
     * Asks the application to close the program; if that throws, this activity finishes and the
     * process is killed directly.
     */
    private void doExit() {
        try {
            MyApplication.getInstance().exitProgram();
        } catch (Exception e) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick or finish callback touches the views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Created on the first showPop call and reused on later calls.
     */
    private PopupWindow popupWindow;
    /**
     * Shows a full-screen, focusable logout prompt centred over the overlay view. The logout label
     * dismisses it and calls logOut, while the close label, a tap on the background view or a
     * touch outside only dismiss it.
     */
    private void showPop() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupWindowView = inflater.inflate(R.layout.popwind_item_loginout, null);
        TextView tvLoingOut = popupWindowView.findViewById(R.id.tv_drop_out);
        TextView tvClose = popupWindowView.findViewById(R.id.tv_drop_close);
        tvLoingOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                logOut();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Only the first call builds the window, using the view inflated in that call as its
        // content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //要为popWindow设置一个宽度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(flyWindow, Gravity.CENTER, 0, 0);
        // PopupWindow keeps a single dismiss listener, so this one replaces the empty listener set
        // above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.dismiss();

            }
        });
        popupWindowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // ACTION_OUTSIDE touches dismiss the window and are consumed; returning false for other
        // events lets the window handle them normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    popupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Sends the logout request; a business error code shows the server message, and a network
     * failure is only printed.
     */
    private void logOut() {
        new RequestFactory(this).logOut(new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                // Clears the login flag, the push alias, the cached user and the saved credentials
                // that SplashActivity uses to log in again, then opens the login screen.
                SPUtils.getInstance().put("is_login",false);
                ToastUtil.show(MainActivity.this,"已退出登录",500);
                // 123 is the same sequence number that SplashActivity passes to setAlias after a
                // login.
                JPushInterface.deleteAlias(MainActivity.this,123);
                UserInfoManager.instance().clearUserInfo();
                SPUtils.getInstance().put("userName", "");
                SPUtils.getInstance().put("passWord", "");
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                super.onCodeError(t);
                ToastUtil.show(MainActivity.this,t.getMsg(),500);
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                exception.printStackTrace();
            }
        });
    }

    public enum jumpMain {SHOP, CART, TASK, MINE}

}
