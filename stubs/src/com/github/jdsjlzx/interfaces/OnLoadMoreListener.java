/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnLoadMoreListener (library not
 * served): told when the list is scrolled to its end, to load the next page.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
