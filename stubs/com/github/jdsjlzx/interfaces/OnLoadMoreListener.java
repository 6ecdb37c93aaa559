// Stand-in for LRecyclerView (not served): load-more callback at the end of the list.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
