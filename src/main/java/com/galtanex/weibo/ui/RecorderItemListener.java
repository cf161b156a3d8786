/*
 * Connects the recorder adapter's callbacks to RecorderActivity: an empty list shows the empty
 * view, and a removal is reported to the animated adapter.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.RecorderActionListener;

class RecorderItemListener implements RecorderActionListener {
    final RecorderActivity activity;

    RecorderItemListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.showEmpty();
    }

    @Override
    public void onItemRemoved(int position) {
        // notifyItemRemoved reports the single removal at that position, and notifyDataSetChanged
        // after it asks for every remaining row to be rebound.
        activity.animAdapter.notifyItemRemoved(position);
        activity.animAdapter.notifyDataSetChanged();
    }
}
