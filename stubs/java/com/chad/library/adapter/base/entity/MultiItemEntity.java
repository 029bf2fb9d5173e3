// Stand-in for BaseRecyclerViewAdapterHelper 2.x (JitPack, not served): the members this app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its own row type. */
public interface MultiItemEntity {
    int getItemType();
}
