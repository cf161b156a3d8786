package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replaces afinal's net.tsz.afinal.FinalHttp with the one call the app makes: download(url, target,
 * callBack) fetches the URL on a background thread into the target file and reports start, progress,
 * success (with the File) or failure to the callback on the main thread.
 */
public class FinalHttp {
    /** Least time between two progress reports, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final AjaxCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    status = connection.getResponseCode();
                    if (status < 200 || status >= 300) {
                        connection.disconnect();
                        throw new IOException("HTTP " + status + " for " + url);
                    }
                    final long total = connection.getContentLength();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long received = 0;
                    long lastReport = 0;
                    long reported = 0;
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            received += n;
                            long now = System.currentTimeMillis();
                            if (total > 0 && now - lastReport >= PROGRESS_INTERVAL) {
                                lastReport = now;
                                reported = received;
                                postLoading(callBack, total, received);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    if (received > 0 && received != reported) {
                        postLoading(callBack, total > 0 ? total : received, received);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    final int errorNo = status >= 200 && status < 300 ? 0 : status;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, e.getMessage());
                        }
                    });
                }
            }
        }, "FinalHttp-download").start();
    }

    private void postLoading(final AjaxCallBack callBack, final long count, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }
}
