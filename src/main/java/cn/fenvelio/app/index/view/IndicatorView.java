/*
 * Draws one dot per page and repaints when the page count or current index changes. Callers set
 * the count first, then move the index as pages turn. The width comes from the parent's spec, and
 * the height asks for two dot diameters.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under a paged grid, centred; the dot of the current page is red and the others
 * grey. Nothing is drawn for a single page.
 */
public class IndicatorView extends View {

    private static final int COLOR_CURRENT = 0xFFB32A2F;
    private static final int COLOR_OTHER = 0xFFD8D8D8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are fixed at 3dp and 6dp. They are converted to pixels once, from the display
     * density.
     */
    private final float mRadius;
    private final float mGap;
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public void setIndicatorCount(int count) {
        mCount = count;
        // Keeps the highlighted index inside the new count. For example, current 4 with a new
        // count of 3 falls back to 0.
        if (mCurrent >= count) {
            mCurrent = 0;
        }
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        // There is no range check here, so an index outside 0..count-1 leaves every dot grey.
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a height of four radii, which leaves one radius of space above and below the
        // dots.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRadius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        // With count 3, radius 6 px and gap 12 px, total = 36 + 24 = 60. On a 200 px width the
        // first centre is (200-60)/2+6 = 76, and the next two are 94 and 112.
        float total = mCount * 2 * mRadius + (mCount - 1) * mGap;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
