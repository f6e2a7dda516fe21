/*
 * Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnRefreshListener (library not
 * served): told when the list is pulled down, or refresh() is called, to reload its first page.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
