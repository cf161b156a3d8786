package com.galtanex.weibo.ui;

import android.content.DialogInterface;

import com.galtanex.weibo.util.AccessTokenStore;

class AllDataClearListener implements DialogInterface.OnClickListener {
    final SettingActivity2 activity;

    AllDataClearListener(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccessTokenStore.clearToken(activity);
        // Token and all preferences are wiped before exitAccount, so the reload finds no saved
        // settings.
        activity.preferences.edit().clear().commit();
        activity.exitAccount();
        dialog.dismiss();
    }
}
