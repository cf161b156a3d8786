/*
 * Measures the app's cache folder off the main thread, formats the byte total as text, and shows
 * it on the settings screen's cache-size label once back on the UI thread.
 */
package com.galtanex.weibo.ui;

import android.os.AsyncTask;

import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.FileUtil;

import java.io.File;

class CacheSizeTask extends AsyncTask<Void, Void, String> {
    final SettingActivity2 activity;

    CacheSizeTask(SettingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return FileUtil.formatFileSize(FileUtil.getFolderSize(new File(AppUtil.cacheDir)));
    }

    @Override
    protected void onPostExecute(String size) {
        activity.cacheSizeText.setText("图片缓存大小" + size);
    }
}
