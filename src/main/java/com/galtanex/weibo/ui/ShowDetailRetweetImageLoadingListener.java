/*
 * Image-loader callback for the retweeted picture in ShowDetailActivity. Once the bitmap has
 * loaded, it sets the scale type of the activity's retweetImage field from the bitmap's height.
 */
package com.galtanex.weibo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShowDetailRetweetImageLoadingListener extends SimpleImageLoadingListener {
    final ShowDetailActivity activity;

    ShowDetailRetweetImageLoadingListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Over 1000 pixels tall shows unscaled and centered, e.g. 1200; otherwise it is scaled to
        // fill and cropped.
        if (loadedImage.getHeight() > 1000) {
            // This sets the activity's retweetImage field rather than the view passed to the
            // callback.
            activity.retweetImage.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            activity.retweetImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
