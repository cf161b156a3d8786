/*
 * Receives ImageLoader results for ImageDetailFragment and picks the view that shows the image.
 * Bitmaps more than 1000 pixels tall are shown by loading their URI in the WebView, and others go
 * into the TouchImageView. The progress bar is hidden at the end of each outcome.
 */
package com.galtanex.weibo.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The progress bar is hidden on cancel, success and failure alike.
     */
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        fragment.progressBar.setVisibility(View.GONE);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        // For example a bitmap 1200 pixels tall goes to the WebView, which loads imageUri itself
        // instead of using this bitmap, while one 800 pixels tall is shown directly.
        if (bitmap.getHeight() > 1000) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.imageView.setVisibility(View.GONE);
            fragment.webView.loadUrl(imageUri);
        } else {
            fragment.webView.setVisibility(View.GONE);
            fragment.imageView.setVisibility(View.VISIBLE);
            fragment.imageView.setImageBitmap(bitmap);
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // On failure neither view is changed, so whichever view initData left visible stays empty.
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
