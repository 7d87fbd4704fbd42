package cn.fenvelio.app.cart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws its text flowing around its child views: a line next to a child (say a
 * badge image at the start of a title) is shortened on that child's side, and lines below the
 * children use the full width. Reads android:textSize, android:textColor and android:text; a
 * wrap_content height grows to fit the text.
 */
public class MixtureTextView extends RelativeLayout {

    /** Must stay sorted by attribute id for obtainStyledAttributes. */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mGap;
    private String mText = "";
    /** Bottom of the text at the last layout. */
    private int mTextBottom;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mGap = 4 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(1, 0xFF3C3C3C));
        CharSequence text = a.getText(2);
        a.recycle();
        if (text != null) {
            mText = text.toString();
        }
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.max(getMeasuredHeight(), mTextBottom + getPaddingBottom());
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The children's places are known only now; if the text needs another height, measure again.
        int textBottom = flowText(null);
        if (textBottom != mTextBottom) {
            mTextBottom = textBottom;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        flowText(canvas);
    }

    /** Breaks the text into lines around the children, draws them if canvas is given; returns the text bottom. */
    private int flowText(Canvas canvas) {
        int width = getWidth();
        float y = getPaddingTop();
        if (width == 0 || mText.isEmpty()) {
            return (int) y;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int start = 0;
        int len = mText.length();
        while (start < len) {
            float left = getPaddingLeft();
            float right = width - getPaddingRight();
            boolean beside = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || child.getTop() >= y + lineHeight || child.getBottom() <= y) {
                    continue;
                }
                beside = true;
                if (child.getLeft() + child.getRight() < width) {
                    left = Math.max(left, child.getRight() + mGap);
                } else {
                    right = Math.min(right, child.getLeft() - mGap);
                }
            }
            int end = mText.indexOf('\n', start);
            if (end < 0) {
                end = len;
            }
            int count = 0;
            if (start < end && right > left) {
                count = mPaint.breakText(mText, start, end, true, right - left, null);
            }
            if (count == 0 && start < end && !beside) {
                count = 1; // too narrow even for one character: put it there anyway
            }
            if (canvas != null && count > 0) {
                canvas.drawText(mText, start, start + count, left, y - fm.ascent, mPaint);
            }
            start += count;
            if (start == end && end < len) {
                start++; // line break
            }
            y += lineHeight;
        }
        return (int) Math.ceil(y);
    }
}
