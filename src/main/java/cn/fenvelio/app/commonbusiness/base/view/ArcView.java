package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header background whose bottom edge bows downward in an arc, filled with a top-to-bottom
 * gradient. Two transparent colours (setColor(0, 0)) let what lies behind show through.
 */
public class ArcView extends View {

    /** Height of the arc at the bottom, as a share of the view height. */
    private static final float ARC_RATIO = 0.2f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStartColor = 0xFFB32A2F;
    private int mEndColor = 0xFFB32A2F;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float arc = h * ARC_RATIO;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - arc);
        mPath.quadTo(w / 2f, h + arc, 0, h - arc);
        mPath.close();
        mPaint.setShader(new LinearGradient(0, 0, 0, h, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, mPaint);
    }
}
