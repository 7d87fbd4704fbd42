package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. The chosen value sits in the middle, larger and darker; its neighbours
 * shrink and fade. Dragging turns the wheel (it wraps round at both ends); on release it settles on
 * the nearest value and tells the listener. setSelected only moves the wheel, without telling it.
 */
public class PickerView extends View {

    /** Rows shown at once. */
    private static final int VISIBLE_ROWS = 5;
    private static final int TEXT_COLOR = 0xFF3C3C3C;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<>();
    private int mSelected;
    /** How far the wheel is dragged away from mSelected, in px (down is positive). */
    private float mMoveLen;
    private float mLastY;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(TEXT_COLOR);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        mSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(String value) {
        int index = mData.indexOf(value);
        if (index >= 0) {
            mSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mData.size();
        if (n == 0 || getHeight() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float maxSize = itemHeight * 0.6f;
        float minSize = maxSize * 0.6f;
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            float y = centerY + offset * itemHeight + mMoveLen;
            float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
            mPaint.setTextSize(maxSize - (maxSize - minSize) * distance);
            mPaint.setAlpha((int) (255 * (1 - 0.8f * distance)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            String text = mData.get(((mSelected + offset) % n + n) % n);
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                settle();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        return true;
    }

    /** Moves mSelected by whole rows until the drag is at most half a row from it. */
    private void settle() {
        int n = mData.size();
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        while (mMoveLen > itemHeight / 2) {
            mSelected = (mSelected - 1 + n) % n;
            mMoveLen -= itemHeight;
        }
        while (mMoveLen < -itemHeight / 2) {
            mSelected = (mSelected + 1) % n;
            mMoveLen += itemHeight;
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
