/*
 * Confirming the dialog starts a background CacheClearTask and closes the dialog; the task reaches
 * the settings screen through this listener's activity field.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class CacheClearConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    CacheClearConfirmListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CacheClearTask(this).execute();
        dialog.dismiss();
    }
}
