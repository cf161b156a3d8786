/*
 * Stores the chosen font-size item index under status_fontsize_mark, then refreshes the summary
 * and closes the dialog. commit writes synchronously, so the value is stored before
 * showFontSizeSummary runs.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class FontSizeChoiceListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    FontSizeChoiceListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.preferences.edit().putInt("status_fontsize_mark", which).commit();
        activity.showFontSizeSummary();
        dialog.dismiss();
    }
}
