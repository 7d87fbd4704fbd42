/*
 * Draws a row of avatar views that overlap horizontally, each shifted left over the previous one
 * by mOffset pixels, inside an inner RelativeLayout. An AvartarAdapter supplies the count, the
 * avatar size and the views. Setting the adapter defers the layout pass with post(), so the view's
 * measured width is known when checkRange decides whether the next avatar still fits. When it
 * would not fit, the adapter's "more" view takes that slot and no further avatars are added.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 类描述：
 * 重叠的头像
 */
public class AvartarView extends FrameLayout {


    private AvartarAdapter mAdapter;


    /**
     * 数量
     */
    private int mSize;
    /**
     * 头像的尺寸
     */
    private int mAvartarSize;
    /**
     * 重叠部分的大小
     */
    private int mOffset;
    private RelativeLayout mRelativeLayout;


    public AvartarView(Context context) {
        this(context,null);

    }

    public AvartarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AvartarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 30dp avatars overlapping by 15dp; setAdapter replaces the size, while the
        // offset changes only through setOffset.
        mAvartarSize = dip2px(context,30);
        mOffset = dip2px(context,15);
        mRelativeLayout = new RelativeLayout(context);
        mRelativeLayout.setGravity(Gravity.CENTER);
        addView(mRelativeLayout);

    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }




    /**
     * Runs addData via post() so it executes after measurement; called before layout,
     * getMeasuredWidth would still be 0 and checkRange would replace the first avatar with the
     * more view.
     */
    public void setAdapter(AvartarAdapter adapter){
        this.mAdapter = adapter;
        mSize = adapter.getSize();
        mAvartarSize = mAdapter.getAvartarSize();
        post(new Runnable() {
            @Override
            public void run() {
                addData();
            }
        });
    }

    private void addData() {
        mRelativeLayout.removeAllViews();
        for (int i = 0; i < mSize; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mAvartarSize, mAvartarSize);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Each avatar starts (mAvartarSize - mOffset) * i pixels from the left. With size 30
            // and offset 15 the left edges fall at 0, 15, 30 and so on.
            params.setMargins((mAvartarSize - mOffset)*i,0,0,0);
            if(checkRange(i)){
                mRelativeLayout.addView(mAdapter.getMoreView(),params);
                break;
            }else{
                mRelativeLayout.addView(mAdapter.getView(i),params);
            }
        }
    }

    /**
     * Compares the right edge of the next avatar, mAvartarSize + (i+1)*(mAvartarSize-mOffset),
     * with the width inside the padding. With size 30, offset 15 and width 70: i=0 gives 45 and
     * i=1 gives 60, so both fit; i=2 gives 75 > 70, so the more view is placed in slot 2. The last
     * index never triggers it, because no avatar follows it.
     */
    private boolean checkRange(int i) {
       int enableSpace =    getMeasuredWidth() -getPaddingRight() -getPaddingLeft();
       if(i+1 <mSize){
           int totalLength = mAvartarSize + (i+1)*(mAvartarSize-mOffset);
           return totalLength > enableSpace;
       }
       return false;
    }

    public static abstract class AvartarAdapter{

        public abstract View getMoreView();

        public abstract View getView(int position);

        public abstract int getSize();

        public abstract int getAvartarSize();


    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        //获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 30dp at density
        // 2.75 gives 82.5 + 0.5 = 83.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

}
