package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.9 (SectionEntity): a list item that is either a section header or holds t. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
