/*
 * Stores the chosen status-count item index under tc_statusnum, refreshes the matching label on
 * the traffic-control screen, and then closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class TrafficStatusNumListener implements DialogInterface.OnClickListener {
    final TrafficCtrlActivity activity;

    TrafficStatusNumListener(TrafficCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putInt("tc_statusnum", which).commit();
        activity.updateStatusNumText();
        dialog.dismiss();
    }
}
