/*
 * Confirming the dialog removes the saved access token and shows a success toast. Unlike
 * AllDataClearListener, it leaves the other preferences in place and does not call exitAccount.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galtanex.weibo.util.AccessTokenStore;

class DataClearConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    DataClearConfirmListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccessTokenStore.clearToken(activity);
        Toast.makeText(activity, "清理成功！", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
