package com.yanzhenjie.recyclerview.swipe;

import android.widget.HorizontalScrollView;

/** Stand-in for yanzhenjie recyclerview-swipe 1.1 (SwipeMenuBridge): which menu item of which row was tapped. */
public class SwipeMenuBridge {
    private final HorizontalScrollView mRow;
    private final int mDirection, mPosition, mAdapterPosition;

    SwipeMenuBridge(HorizontalScrollView row, int direction, int position, int adapterPosition) {
        mRow = row;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    public void closeMenu() {
        mRow.smoothScrollTo(0, 0);
    }

    /** SwipeMenuRecyclerView.RIGHT_DIRECTION (-1) or LEFT_DIRECTION (1). */
    public int getDirection() {
        return mDirection;
    }

    /** The item's index in its menu. */
    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }
}
