/*
 * When run, asks the singleton ActivityNavigator to bring up MainActivity and does nothing else.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.util.ActivityNavigator;

class LogoutRunnable implements Runnable {
    final SettingActivity2 activity;

    LogoutRunnable(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityNavigator.getInstance().navigateTo(MainActivity.class);
    }
}
