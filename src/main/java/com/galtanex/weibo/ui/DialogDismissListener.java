/*
 * A view click listener that closes the AlertDialog passed in at construction; no preference or
 * screen state changes.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SettingActivity2 activity;
    final AlertDialog dialog;

    DialogDismissListener(SettingActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
