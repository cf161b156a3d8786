/*
 * Image-load callback for ImageGridAdapter cells that replaces very tall bitmaps with their top
 * slice.
 */
package com.galtanex.weibo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TallImageCropListener extends SimpleImageLoadingListener {

	final GridItemTag tag;
	final ImageGridAdapter owner;
	
	TallImageCropListener(ImageGridAdapter owner, GridItemTag tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Very tall images only show their top part in the grid
		if (loadedImage.getHeight() > 1000) {

			// An 800×1500 bitmap passes the test and becomes a new 800×600 bitmap cut from its
			// top-left corner; images up to 1000 px high keep the loader's result.
			Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), 600);
			tag.photo.setImageBitmap(bitmap);
		}
	}
}
