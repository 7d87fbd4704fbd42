package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for yanzhenjie recyclerview-swipe 1.1 (SwipeMenuCreator): fills a row's menus when the row is created. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
