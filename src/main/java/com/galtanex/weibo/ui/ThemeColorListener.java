package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;

import com.galtanex.weibo.adapter.ThemeColorSelectListener;

class ThemeColorListener implements ThemeColorSelectListener {
    final SettingActivity2 activity;
    final AlertDialog dialog;

    ThemeColorListener(SettingActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int position, String color) {
        // commit writes synchronously, so the color is stored before showRestartDialog runs;
        // position is not stored.
        activity.preferences.edit().putString("theme_color", color).commit();
        dialog.dismiss();
        activity.showRestartDialog();
    }
}
