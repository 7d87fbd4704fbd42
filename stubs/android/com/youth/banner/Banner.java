package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for youth banner 1.4: start() shows one ImageView page per image (filled by the ImageLoader) with a row of
 * dots at the bottom (indicator gravity 5 left, 6 centre, 7 right), moves to the next page every 2 s while attached to
 * a window, and reports taps with OnBannerListener. No titles, endless looping or page transformers.
 */
public class Banner extends FrameLayout {
    private static final int DELAY = 2000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mLoader;
    private OnBannerListener mListener;
    private boolean mStarted;
    /**
     * A finger on the banner does not pause the paging here; the library's Banner stops its
     * automatic paging on a touch-down and starts it again when the touch ends.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            postDelayed(this, DELAY);
        }
    };

    /**
     * Only the layout-inflation constructor is in this stub; the library's Banner also has
     * Banner(Context) and a constructor that takes a default style attribute.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int pad = dp(8);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setIndicatorGravity(6);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDots.getChildCount(); i++) mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = new ArrayList<>(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mDots.setGravity(type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public Banner start() {
        mDots.removeAllViews();
        for (int i = 0; mImages.size() > 1 && i < mImages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xffffffff);
            View view = new View(getContext());
            view.setBackground(dot);
            view.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(view, lp);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(v -> {
                    if (mListener != null) mListener.OnBannerClick(position);
                });
                if (mLoader != null) mLoader.displayImage(container.getContext(), mImages.get(position), page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mStarted = true;
        removeCallbacks(mNext);
        postDelayed(mNext, DELAY);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        if (mStarted) postDelayed(mNext, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
