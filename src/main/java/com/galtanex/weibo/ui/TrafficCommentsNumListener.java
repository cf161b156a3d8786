/*
 * Stores the chosen comment-count item index under tc_commentsnum, refreshes the matching label on
 * the traffic-control screen, and then closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class TrafficCommentsNumListener implements DialogInterface.OnClickListener {
    final TrafficCtrlActivity activity;

    TrafficCommentsNumListener(TrafficCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putInt("tc_commentsnum", which).commit();
        activity.updateCommentsNumText();
        dialog.dismiss();
    }
}
