package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9 (MultipleItemRvAdapter). Item providers are not supported: the
 * subclass sets a MultiTypeDelegate, which picks each item's layout, and binds the rows in convert().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();
}
