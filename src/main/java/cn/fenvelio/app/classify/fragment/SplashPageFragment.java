/*
 * One page of a splash pager. It inflates the given layout, shrinks the view for the first
 * animation id to zero scale and, when two ids are given, attaches the jump listener to the second
 * view. The host calls startAnim to pop the views in with an overshoot and reset to hide them
 * again. Both methods use mAnimView, so they work only after onCreateView has run, and
 * setonJumpListener must come before onCreateView for the listener to be attached.
 */
package cn.fenvelio.app.classify.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SplashPageFragment extends Fragment {

    private int mLayout_res;
    private int[] mAnimIds;
    private ValueAnimator mAnimator2;
    private ValueAnimator mAnimator;
    private View.OnClickListener mJumpListener;
    private View mView;
    private View mAnimView2;
    private View mAnimView;

    /**
     * animIds holds one or two view ids: the first view is animated, and the second is animated
     * and clickable.
     */
    public static SplashPageFragment newInstance(int layoutRes, int... animIds) {
        Bundle args = new Bundle();
        args.putInt("layout_res", layoutRes);
        args.putIntArray("animIds", animIds);
        SplashPageFragment fragment = new SplashPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate from the arguments bundle, which the fragment keeps when it is
        // re-created.
        mLayout_res = getArguments().getInt("layout_res");
        mAnimIds = getArguments().getIntArray("animIds");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载传入的布局
        mView = inflater.inflate(mLayout_res, null);
        // 得到mAnimIds[0]对应的View
        mAnimView = mView.findViewById(mAnimIds[0]);
        // 因为开始需要执行动画，所以先缩放为0
        if (mAnimView != null) {
            // Zero scale hides the view until startAnim grows it.
            mAnimView.setScaleY(0);
            mAnimView.setScaleX(0);
        }

        // Only exactly two ids enable the second view. With any other count it stays null, and
        // startAnim and reset skip it.
        if (mAnimIds.length == 2) {
            // 得到mAnimIds[1]对应的View
            mAnimView2 = mView.findViewById(mAnimIds[1]);
            if (mJumpListener != null) {
                // 如果外界设置了mJumpListener监听，则给这个View设置监听
                mAnimView2.setOnClickListener(mJumpListener);
            }
        }
        return mView;
    }

    /**
     * 设置第二个View的点击监听，暴露给外部来设置
     */
    public void setonJumpListener(View.OnClickListener clickListener) {
        mJumpListener = clickListener;
    }

    /**
     * 动画的入口,开始执行动画
     */
    public void startAnim() {
        // Each view grows from 0 to 1 over 200 ms with no explicit start call. The first waits 150
        // ms and the second 300 ms, so they finish at 350 ms and 500 ms.
        mAnimView.animate().scaleX(1).scaleY(1).setDuration(200).setStartDelay(150).setInterpolator(new OvershootInterpolator());
        if (mAnimView2 != null) {
            mAnimView2.animate().scaleX(1).scaleY(1).setDuration(200).setStartDelay(300).setInterpolator(new OvershootInterpolator());
        }
    }

    /**
     * 重置动画
     */
    public void reset() {
        // Cancelling first stops a scale-up that is still running from overwriting the zero scale
        // set below.
        mAnimView.animate().cancel();
        if (mAnimView2 != null) {
            mAnimView2.animate().cancel();
            mAnimView2.setScaleX(0);
            mAnimView2.setScaleY(0);
        }
        mAnimView.setScaleX(0);
        mAnimView.setScaleY(0);
    }

}
