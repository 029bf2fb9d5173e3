// Stand-in for BaseRecyclerViewAdapterHelper 2.x (JitPack, not served): the members this app calls.
package com.chad.library.adapter.base.entity;

/** A row that is either a section header (with its title) or content wrapping {@code t}. */
public abstract class SectionMultiEntity<T> implements MultiItemEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
