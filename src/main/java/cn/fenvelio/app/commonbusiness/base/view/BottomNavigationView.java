/*
 * Draws a bottom bar of four tabs whose text views carry the selected state, forwards tab taps to
 * a listener as positions 0 to 3, and shows a cart badge fed by EventBus. Construction inflates
 * the layout, selects tab 0, wires the click handlers and subscribes to EventBus, and detaching
 * from the window unsubscribes. Selection is exclusive: every change goes through the private
 * setSelected, which clears all four text views before marking one. A listener must be set with
 * setmListener before any tab is tapped, because each handler calls it directly.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：自定义底部导航栏
 */
public class BottomNavigationView extends FrameLayout {
    private TextView tv_index, tv_classify, tv_cart, tv_my, tv_cart_num;
    RouterService routerService;
    private OnTabSelectedListener mListener;

    private RelativeLayout rl_index, rl_classify, rl_cart, rl_my;
    private Context context;

    public BottomNavigationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and attached below with addView once the views are looked up.
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_bottom_navigation, null);
        rl_index = contentView.findViewById(R.id.rl_index);
        rl_classify = contentView.findViewById(R.id.rl_classify);
        rl_cart = contentView.findViewById(R.id.rl_cart);
        rl_my = contentView.findViewById(R.id.rl_my);
        tv_index = contentView.findViewById(R.id.tv_index);
        tv_classify = contentView.findViewById(R.id.tv_classify);
        tv_cart = contentView.findViewById(R.id.tv_cart);
        tv_cart_num = contentView.findViewById(R.id.tv_cart_num);
        tv_my = contentView.findViewById(R.id.tv_my);
        routerService = new Router(context).create(RouterService.class);
        // Tab 0 starts selected. This runs before the click handlers are wired, so no listener
        // call happens for it.
        setSelected(tv_index);
        addView(contentView);
        addListener();
        // Pairs with the unregister in onDetachedFromWindow, so the bus stops delivering cart
        // events to the view once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the badge view. A count of zero or less hides the
     * badge and stores 0 under cart_num. A positive count, say 3, shows "3" and stores 3, so the
     * stored value is never negative.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBCartQuantity ebCartQuantity) {
        if (ebCartQuantity.getCartQuantity() <= 0){
            tv_cart_num.setVisibility(View.GONE);
            SPUtils.getInstance().put("cart_num",0);
        }else {
            tv_cart_num.setVisibility(View.VISIBLE);
            tv_cart_num.setText(""+ebCartQuantity.getCartQuantity());
            SPUtils.getInstance().put("cart_num",ebCartQuantity.getCartQuantity());
        }

    }


    private void addListener() {
        rl_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(tv_index);
                mListener.onTabSelect(0);
            }
        });
        rl_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(tv_classify);
                mListener.onTabSelect(1);
            }
        });
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user type of -1 opens the VIP screen instead. The cart tab is not selected and
                // the listener is not told, so the current tab stays highlighted.
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1){
                    routerService.toVipOpen();
                }else {
                    setSelected(tv_cart);
                    mListener.onTabSelect(2);
                }
            }
        });
        rl_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(tv_my);
                mListener.onTabSelect(3);
            }
        });
    }

    private void setSelected(View view) {
        // Returning early for an already selected view means a repeated tap on the same tab leaves
        // the state untouched.
        if (view.isSelected()) {
            return;
        }
        resetSelected();
        view.setSelected(true);
    }

    /**
     * Lets a host move the highlight to a position without calling the listener. Values outside 0
     * to 3 are ignored.
     */
    public void setSelected(int position) {
        switch (position) {
            case 0:
                setSelected(tv_index);
                break;
            case 1:
                setSelected(tv_classify);
                break;
            case 2:
                setSelected(tv_cart);
                break;
            case 3:
                setSelected(tv_my);
                break;
        }
    }

    private void resetSelected() {
        tv_index.setSelected(false);
        tv_classify.setSelected(false);
        tv_cart.setSelected(false);
        tv_my.setSelected(false);
    }

    /**
     * Shows or hides a whole tab container, text and tap area together. The value goes straight to
     * View.setVisibility, and positions outside 0 to 3 do nothing.
     */
    public void setVisibility(int position, int visibility) {
        switch (position) {
            case 0:
                rl_index.setVisibility(visibility);
                break;
            case 1:
                rl_classify.setVisibility(visibility);
                break;
            case 2:
                rl_cart.setVisibility(visibility);
                break;
            case 3:
                rl_my.setVisibility(visibility);
                break;
        }
    }

    public void setmListener(OnTabSelectedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the tapped position, 0 to 3 in bar order. A cart tap reaches it only when the user
     * type is not -1.
     */
    public interface OnTabSelectedListener {
        void onTabSelect(int position);
    }
}
