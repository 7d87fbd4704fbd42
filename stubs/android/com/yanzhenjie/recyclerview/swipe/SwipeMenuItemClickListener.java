package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for yanzhenjie recyclerview-swipe 1.1 (SwipeMenuItemClickListener): a tap on a menu item. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
