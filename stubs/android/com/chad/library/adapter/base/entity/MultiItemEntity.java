package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.9 (MultiItemEntity): an item that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
