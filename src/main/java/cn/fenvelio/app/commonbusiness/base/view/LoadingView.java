/*
 * Overlay that inflates loading_layout into itself. CustomWebView shows it when a page starts and
 * hides it after the page finishes. It uses the same 200 ms click debounce as the other views in
 * this package.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.fenvelio.app.commonbusiness.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener {


    private Context     context;

    //防止重复点击
    private boolean clicked;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setData();
        addListener();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
    }

    private void setData() {
    }

    private void addListener() {
    }

    /**
     * The clicked flag blocks further clicks until restoreClickableState clears it 200 ms later.
     */
    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 恢复点击状态
     *
     * @param v
     */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }

    private OnClickListener onClickListener;


    public interface OnClickListener {
        void onClick();
    }

    /**
     * Takes the nested OnClickListener type, so it overloads View.setOnClickListener instead of
     * replacing it; it only stores the listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
