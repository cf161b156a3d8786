/*
 * Stores the chosen picture-quality item index in preferences under the key which, then updates
 * the quality label on the traffic-control screen and closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class TrafficPicQualityListener implements DialogInterface.OnClickListener {
    final TrafficCtrlActivity activity;

    TrafficPicQualityListener(TrafficCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putInt("which", which).commit();
        activity.updatePicQualityText();
        dialog.dismiss();
    }
}
