/*
 * Downloads a GIF for ImageDetailFragment, reports progress on the fragment's progress bar and
 * shows the decoded GIF as gifView's background. A failed download or an undecodable body hides
 * gifView and hands the URL to the static loader, whose ImageLoadListener then hides the progress
 * bar.
 */
package com.galtanex.weibo.fragment;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.Header;

class GifDownloadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ImageDetailFragment fragment;

    GifDownloadHandler(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgress(int bytesWritten, int totalSize) {
        // Integer percentage, for example 250 of 1000 bytes gives 100 * 250 / 1000 = 25.
        this.fragment.progressBar.setProgress(100 * bytesWritten / totalSize);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        pl.droidsonroids.gif.GifDrawable gifDrawable = null;
        try {
            gifDrawable = new pl.droidsonroids.gif.GifDrawable(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // Undecodable bytes fall back to the static picture, as a failed download does.
            onFailure(statusCode, headers, bytes, e);
            return;
        }
        this.fragment.gifView.setBackgroundDrawable(gifDrawable);
        // The bar is hidden only after decoding succeeds; on failure the static loading path hides
        // it.
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        //加载网络图片出错
        Toast.makeText(this.fragment.context, "加载网络图片出错", Toast.LENGTH_SHORT).show();
        this.fragment.gifView.setVisibility(View.GONE);
        this.fragment.imageView.setVisibility(View.VISIBLE);
        this.fragment.loadStaticImage();
    }
}
