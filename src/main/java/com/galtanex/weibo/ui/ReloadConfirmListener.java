/*
 * Confirming the dialog exits the current account through the settings activity, without clearing
 * the token or preferences first, and then closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class ReloadConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    ReloadConfirmListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed only after exitAccount returns.
        activity.exitAccount();
        dialog.dismiss();
    }
}
