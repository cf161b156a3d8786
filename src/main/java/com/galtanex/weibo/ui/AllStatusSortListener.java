/*
 * Saves the picked sort option on the activity and reloads its statuses, so the list is fetched
 * again with that order.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class AllStatusSortListener implements DialogInterface.OnClickListener {
    final AllStatusActivity activity;

    AllStatusSortListener(AllStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped dialog item, stored unchanged.
        activity.sortType = which;
        activity.loadStatuses();
        dialog.dismiss();
    }
}
