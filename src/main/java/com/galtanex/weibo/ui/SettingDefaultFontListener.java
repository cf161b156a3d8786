/*
 * Handles a tap on the third font choice in a SettingActivity2 dialog. It checks that row, stores
 * font style 2, updates the summary text and closes the dialog passed in at construction.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingDefaultFontListener implements View.OnClickListener {
    final SettingActivity2 activity;
    final AlertDialog dialog;

    SettingDefaultFontListener(SettingActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unchecking all first leaves only the third radio checked; mode 2 belongs to it.
        activity.clearFontChecks();
        activity.defaultFontLayout.setChecked(true);
        activity.saveFontStyle(2);
        activity.showFontStyleSummary();
        dialog.dismiss();
    }
}
