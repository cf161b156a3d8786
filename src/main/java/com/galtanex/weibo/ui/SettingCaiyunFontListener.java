/*
 * Handles a tap on the first font choice in a SettingActivity2 dialog. It checks that row, stores
 * font style 0, refreshes the summary and closes the dialog given at construction.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingCaiyunFontListener implements View.OnClickListener {
    final SettingActivity2 activity;
    final AlertDialog dialog;

    SettingCaiyunFontListener(SettingActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unchecking all first leaves only the first radio checked; mode 0 belongs to it.
        activity.clearFontChecks();
        activity.caiyunFontLayout.setChecked(true);
        activity.saveFontStyle(0);
        activity.showFontStyleSummary();
        // Dismissal comes last, after the stored value and the summary have been updated.
        dialog.dismiss();
    }
}
