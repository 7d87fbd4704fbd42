package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: a container for one content view. Pulling the content down from its top by
 * more than the header height (or calling autoRefresh) holds it lowered under a "refreshing" header and calls the
 * OnRefreshListener; finishRefresh puts it back. No load-more footer, no custom headers, no animations.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView mHeader;
    private final int mHeaderHeight, mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mEnableRefresh = true, mRefreshing, mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(0xff666666);
        mHeader.setVisibility(INVISIBLE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Starts a refresh as if pulled (on the next main-loop turn); false if refreshing is off or already running. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) return false;
        mRefreshing = true;
        post(this::startRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored here; in the library it tells the header whether to show the
        // refresh as finished or as failed.
        mRefreshing = false;
        offset(0, null);
        return this;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void offset(float y, String text) {
        View content = content();
        if (content != null) content.setTranslationY(y);
        mHeader.setText(text);
        mHeader.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
    }

    private void startRefresh() {
        mRefreshing = true;
        offset(mHeaderHeight, "正在刷新...");
        if (mListener != null) mListener.onRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mEnableRefresh && !mRefreshing && content != null
                && ev.getY() - mDownY > mTouchSlop && !content.canScrollVertically(-1)) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        float pulled = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset(pulled, pulled >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (pulled >= mHeaderHeight) {
                    startRefresh();
                } else {
                    offset(0, null);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                offset(0, null);
                break;
        }
        return true;
    }
}
