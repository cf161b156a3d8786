/*
 * Clears the image loader's memory and disk caches off the main thread while a progress dialog
 * that cannot be cancelled covers the settings screen. onPreExecute builds and shows the dialog,
 * and doInBackground clears both caches. onPostExecute then closes the dialog, shows a toast and
 * has the activity recompute the cache size.
 */
package com.galtanex.weibo.ui;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class CacheClearTask extends AsyncTask<Void, Void, Void> {
    AlertDialog dialog;
    final CacheClearConfirmListener listener;

    CacheClearTask(CacheClearConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new AlertDialog.Builder(listener.activity).create();
        View progressView = View.inflate(listener.activity, R.layout.progress_dialog, null);
        dialog.setView(progressView, 0, 0, 0, 0);
        // Neither back nor a tap outside can close the dialog, so it stays until onPostExecute
        // dismisses it after the caches are cleared.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dialog.dismiss();
        Toast.makeText(listener.activity, "清理完成！", Toast.LENGTH_SHORT).show();
        // Reloading the size makes the cache figure on screen reflect the disk cache after
        // clearing.
        listener.activity.loadCacheSize();
    }
}
