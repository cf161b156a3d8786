/*
 * Handles a tap on the second font choice in a SettingActivity2 dialog. It checks that row, stores
 * font style 1, updates the summary text and closes the dialog passed in at construction.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingKaishuFontListener implements View.OnClickListener {
    final SettingActivity2 activity;
    final AlertDialog dialog;

    SettingKaishuFontListener(SettingActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unchecking all first leaves only the second radio checked; mode 1 belongs to it.
        activity.clearFontChecks();
        activity.kaishuFontLayout.setChecked(true);
        activity.saveFontStyle(1);
        activity.showFontStyleSummary();
        dialog.dismiss();
    }
}
