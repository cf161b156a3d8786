package com.srx.widget;

/**
 * Replaces PullLoadView's callback interface (com.srx.widget): what PullToLoadView asks its owner.
 */
public interface PullCallback {
    /** The list was scrolled to its last row: load the next page. */
    void onLoadMore();

    /** Pulled down (or initLoad()): load the first page anew. */
    void onRefresh();

    /** True while a page is being loaded; no load-more is asked for then. */
    boolean isLoading();

    /** True once the last page was loaded; no load-more is asked for then. */
    boolean hasLoadedAllItems();
}
