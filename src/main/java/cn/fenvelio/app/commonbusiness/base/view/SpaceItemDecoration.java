package cn.fenvelio.app.commonbusiness.base.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves {@code space} px below every item of a list and {@code sideSpace} px on its left and right.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSideSpace;

    public SpaceItemDecoration(int space, int sideSpace) {
        mSpace = space;
        mSideSpace = sideSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mSideSpace, 0, mSideSpace, mSpace);
    }
}
