package com.galtanex.weibo.adapter;

/**
 * Paging callbacks: onRefresh takes no arguments; onScrollTo receives an int.
 */
public interface PageListener {

    void onRefresh();

    void onScrollTo(int sizes);

}
