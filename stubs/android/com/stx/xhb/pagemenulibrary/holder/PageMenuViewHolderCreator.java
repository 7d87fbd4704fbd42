package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

/** Stand-in for PageMenuLayout (PageMenuViewHolderCreator): the cell layout and the holder made for each inflated cell. */
public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
