/*
 * Network helpers: a connectivity check, plus opening a URL and reading its stream in full.
 * openStream and readBytes chain, and readBytes closes the stream that openStream returned.
 */
package com.galtanex.weibo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and isConnected is false while a
        // network is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Opens a GET request; the caller reads and closes the stream.
     */
    public static InputStream openStream(String url) throws IOException {
        return new URL(url).openStream();
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            // read returns -1 only at the end of the stream, and each chunk copies just the len
            // bytes read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The close also runs when read throws, and in that case the bytes read so far are
            // lost with the exception.
            in.close();
        }
        return out.toByteArray();
    }
}
