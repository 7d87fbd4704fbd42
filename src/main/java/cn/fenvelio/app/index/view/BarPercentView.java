package cn.fenvelio.app.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar: a light track filled from the left to percentage (0–100) in red.
 * DoubleElevenAdapter animates "percentage" with an ObjectAnimator.
 */
public class BarPercentView extends View {

    private static final int TRACK_COLOR = 0xFFF5D5D6;
    private static final int BAR_COLOR = 0xFFB32A2F;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercentage;

    public BarPercentView(Context context) {
        super(context);
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values outside 0–100 (NaN too) are drawn as an empty or full bar. */
    public void setPercentage(float percentage) {
        mPercentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float p = mPercentage > 0 ? Math.min(mPercentage, 100f) : 0f;
        if (p > 0) {
            mRect.right = getWidth() * p / 100f;
            mPaint.setColor(BAR_COLOR);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
