package com.galtanex.weibo.adapter;

/**
 * Callbacks from TimelineAdapter.removeStatus: onItemRemoved receives the removed index, then
 * onEmpty follows once the list is empty.
 */
public interface StatusRemovalListener {

    void onEmpty();

    void onItemRemoved(int position);

}
