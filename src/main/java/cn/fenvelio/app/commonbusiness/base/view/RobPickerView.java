/*
 * A vertical scroll wheel three rows tall, where the middle row is drawn full-size and its
 * neighbours shrink and fade. setAdapter fills an inner vertical LinearLayout with a blank row,
 * every adapter view and another blank row, so the first and last items can reach the middle slot.
 * onScrollChanged turns the scroll offset into the top visible row index and rescales the rows
 * around it. After a finger lift, a polling task waits for the scroll to settle and snaps to the
 * nearest row. position is shared by these paths and is the top visible child index, which equals
 * the adapter index of the centred item because of the leading blank.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RobPickerView extends ScrollView
{
    private int mHeight;
    private int mWidth;
    /**
     * Row height in pixels: 40dp at first, replaced by the adapter's height in setAdapter. The
     * wheel's height is always three of these.
     */
    private int mItemHeight;
    private Paint mLinePaint;

    private LinearLayout mTextGroup;

    private Context context;
    private int position;
    private PickerAdapter mAdapter;
    private float mWrapContentHeight;

    public RobPickerView(Context context)
    {
        this(context, null);
    }

    public RobPickerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RobPickerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Over-scroll is off, so the wheel stops hard at both ends.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        mItemHeight = dip2px(40);
        mWrapContentHeight = mItemHeight * 3;
        mTextGroup = new LinearLayout(context);
        mTextGroup.setOrientation(LinearLayout.VERTICAL);
        mTextGroup.setGravity(Gravity.CENTER);
        addView(mTextGroup);
    }

    public int dip2px(float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The value is rounded to the nearest pixel, so 15dp at density 1.5 is 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private TextView createTextView(String str)
    {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        // Blank padding rows take the row height current at creation, and setAdapter updates it
        // before creating them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mItemHeight);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super.onMeasure still runs so the ScrollView measures its child. The own size is then
        // overridden: the height is always three rows, whatever the parent asks.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = measureWidth(widthMeasureSpec);
        mHeight = (int) mWrapContentHeight;
        setMeasuredDimension(measureWidth(widthMeasureSpec), (int) mWrapContentHeight);
    }

    private int measureWidth(int measureSpec)
    {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);  //得到模式
        switch (widthMode)
        {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:   //如果没有指定大小
            {
                // Without an exact width, the width is set to the three-row height, so 40 px rows
                // give a 120 × 120 px view.
                result = (int) mWrapContentHeight;
                break;
            }
            case MeasureSpec.EXACTLY://如果测量模式是精确模式
            {
                result = MeasureSpec.getSize(measureSpec); //大小已知,则返回数字的大小
                break;
            }
            default:
            {
                break;
            }
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The offset is rounded to the nearest row: with 100 px rows, t = 149 gives (149 + 50) /
        // 100 = 1 and t = 150 gives 2.
        position = (t + mItemHeight / 2) / mItemHeight;
        int positions = position;
        int positionz= position + 1;
        int positionx= position + 2;
        int childCount = mTextGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View childAt = mTextGroup.getChildAt(i);
            // y is the top row's offset in rows, about −0.5 to 0.5 after rounding. With 100 px
            // rows, i = 1 and scrollY = 130, y = −0.3 and the scale is 0.5 + 0.5 × 0.2 = 0.6. Rows
            // outside the three handled here keep whatever scale they last had.
            if (i == positions)
            {
                float y = (float)(mItemHeight * i-getScrollY()) / (float)mItemHeight;
                y=0.5f+0.5f*(0.5f+y);
                childAt.setScaleY(y);
                childAt.setScaleX(y);
                childAt.setAlpha(y);
            } else if (i == positionz)
            {
                childAt.setScaleY(1f);
                childAt.setScaleX(1f);
                childAt.setAlpha(1f);
            } else if (i== positionx)
            {
                // (i − 2) equals position here, so y is the same offset as for the top row, and
                // the bottom row grows as the top one shrinks. With y = −0.3 the scale is 0.5 +
                // 0.5 × 0.8 = 0.9, and the two scales always sum to 1.5.
                float y = (float)((i-2)*mItemHeight-getScrollY()) / (float)mItemHeight;
                System.out.println("scale "+y+"   "+i+"  "+getScrollY()+"  "+mItemHeight);
                y=0.5f+0.5f*(0.5f-y);
                childAt.setScaleY(y);
                childAt.setScaleX(y);
                childAt.setAlpha(y);
            }
        }
    }

    private int scrollY;

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
            {
                // After the finger lifts, the offset is sampled every 30 ms. The task re-posts
                // itself until two readings match, which means the fling has stopped. It then
                // snaps: with 100 px rows, 260 (remainder 60 > 50) goes to 300, and 240 or 250
                // goes down to 200.
                scrollY = getScrollY();
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (scrollY == getScrollY())
                        {
                            int scroll = scrollY % mItemHeight;

                            if (scroll > mItemHeight / 2)
                            {
                                smoothScrollTo(0, scrollY - scroll + mItemHeight);
                            } else
                            {
                                smoothScrollTo(0, scrollY - scroll);
                            }
                        } else
                        {
                            scrollY = getScrollY();
                            post(this);
                        }
                    }
                }, 30);
                break;
            }
            default:
            {
                break;
            }
        }
        // Returning the superclass result keeps normal ScrollView dragging and flinging.
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY)
    {
        //控制快速滑动时的速度；
        super.fling(velocityY / 4);
    }

    public void setPosition(int position)
    {
        this.position = position;
        // For row 0 the wheel scrolls to 1 px instead of 0. From a resting offset of 0, scrolling
        // to 0 changes nothing and onScrollChanged would not run to style the rows. 1 px still
        // rounds to row 0.
        if (position == 0)
        {
            // Posted so the scroll happens after the new rows are laid out and the content can
            // actually scroll.
            this.post(new Runnable()
            {
                @Override
                public void run()
                {
                    scrollTo(0, 1);
                }
            });
        } else
        {
            this.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Reads the field when the task runs, so the last value set before the post
                    // executes is used.
                    scrollTo(0, mItemHeight * RobPickerView.this.position);
                }
            });
        }
    }

    /**
     * Adapter index of the centred item, updated by every scroll and by setPosition.
     */
    public int getPosition()
    {
        return position;
    }

    public void setAdapter(PickerAdapter adapter)
    {
        mAdapter = adapter;
        mItemHeight = adapter.getItemHeight();
        mWrapContentHeight = mItemHeight * 3;
        mTextGroup.removeAllViews();
        mTextGroup.addView(createTextView(""));
        for (int i = 0; i < mAdapter.getSize(); i++)
        {
            View view = mAdapter.getView(i);
            // All items but the first start at half scale, matching the first item being centred
            // at full size once setPosition(0) runs.
            if(i>0){
                view.setScaleY(0.5f);
                view.setScaleX(0.5f);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
            mTextGroup.addView(view, layoutParams);
        }
        mTextGroup.addView(createTextView(""));
        setPosition(0);
    }

    /**
     * getView is called once for each index 0 to getSize() − 1 on every setAdapter. getItemHeight
     * must be above 0, because onScrollChanged and the snap task divide and take remainders by it.
     */
    public static abstract class PickerAdapter
    {
        public abstract int getSize();

        public abstract View getView(int position);

        public abstract int getItemHeight();
    }
}
