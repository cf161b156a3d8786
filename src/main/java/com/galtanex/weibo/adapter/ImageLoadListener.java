/*
 * Image-loader callback tied to one StatusViewHolder: when a load finishes, it may replace the
 * holder's onePicImage bitmap with a cropped copy.
 */
package com.galtanex.weibo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    final TimelineAdapter owner;

    final StatusViewHolder holder;

    ImageLoadListener(TimelineAdapter owner, StatusViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // very tall images are cropped to their top part
        if (loadedImage.getHeight() > 1000) {
            // Keeps the full width and the top 600 pixels, so an 800x1500 image becomes 800x600.
            // Images 1000 pixels high or less are left as the loader displayed them.
            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), 600);
            holder.onePicImage.setImageBitmap(bitmap);
        }
    }

}
