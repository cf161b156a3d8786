/*
 * A click on the bound view calls loadComments on the detail screen; nothing is reset here first.
 */
package com.galtanex.weibo.ui;

import android.view.View;

class ShowDetailRefreshListener implements View.OnClickListener {
    final ShowDetailActivity activity;

    ShowDetailRefreshListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadComments();
    }
}
