/*
 * Notice banner built on ViewFlipper. addNotice turns each NoticeBean into a single-line white
 * TextView, and once flipping runs the view moves between them every 3000 ms. Each switch slides
 * the next line up from the bottom while the current one leaves through the top, over 500 ms.
 * Tapping a line reports its list index to the registered listener, with taps debounced for one
 * second.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.fenvelio.app.commonbusiness.data.bean.remote.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :通告视图
 */

public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private Context mContext;
    /**
     * setFlipInterval only sets the period; flipping itself starts when startFlipping is called or
     * auto-start is enabled.
     */
    private int FLIP_INTERVAL_TIME = 3000; // 轮播间隔时间
    private int DURATION_TIME = 500;
    /**
     * After addNotice this is the caller's own list, not a copy, so changes the caller later makes
     * to it are visible here.
     */
    List<NoticeBean> mNotices = new ArrayList<>();
    private NoticeView.OnClickListener onClickListener;

    //防止重复点击
    private boolean clicked;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setFlipInterval(FLIP_INTERVAL_TIME);
        setInAnimation(inFromBottomAnimation());
        setOutAnimation(outToTopAnimation());
    }

    /**
     * Replaces all current children, so calling it again does not append. An empty list leaves the
     * flipper with no children.
     */
    public void addNotice(List<NoticeBean> notices) {
        mNotices = notices;
        removeAllViews();
        for (int i = 0; i < mNotices.size(); i++) {
            NoticeBean notice = notices.get(i);
            TextView textView = new TextView(mContext);
            textView.setSingleLine();
            textView.setText(notice.content);
            textView.setTextSize(12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // onClick reads this index tag back to tell the listener which notice was tapped.
            textView.setTag(i);
            textView.setOnClickListener(this);
            addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 定义从底部切换到顶部动画
     *
     * @return Animation
     */
    protected Animation inFromBottomAnimation() {
        // Starts one parent height below (Y delta +1.0) and ends in place, so the entering line
        // rises from the bottom.
        Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                                                        0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                                                        0.0f);
        inFromBottom.setDuration(DURATION_TIME);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }

    /**
     * 定义向顶部移出的动画
     *
     * @return Animation
     */
    protected Animation outToTopAnimation() {
        // Moves from its place to one parent height above (Y delta -1.0), matching the entry
        // animation so both lines travel upward together.
        Animation outToTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        outToTop.setDuration(DURATION_TIME);
        outToTop.setInterpolator(new AccelerateInterpolator());
        return outToTop;
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        // Unboxes the Integer index set in addNotice.
        int position = (int) v.getTag();
        if (onClickListener != null) {
            onClickListener.onClick(position);
        }
    }

    /**
     * 恢复点击状态
     *
     * @param v
     */
    private void restoreClickableState(final View v) {
        // Notice taps are locked out for 1000 ms, longer than the 200 ms used by the other views.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }


    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Overloads View.setOnClickListener with the nested listener type, which receives the index of
     * the tapped notice.
     */
    public void setOnClickListener(NoticeView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
