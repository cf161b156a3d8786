/*
 * Stores the chosen gesture-control item index under setting_gest_ctrl, then refreshes the summary
 * and closes the dialog. commit writes synchronously, so the value is stored before
 * showGestureSummary runs.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class GestureCtrlChoiceListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    GestureCtrlChoiceListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putInt("setting_gest_ctrl", which).commit();
        activity.showGestureSummary();
        dialog.dismiss();
    }
}
