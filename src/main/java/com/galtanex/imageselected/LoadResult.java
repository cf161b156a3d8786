/*
 * Carries a bitmap, its target view and its path from a loading thread to DisplayHandler.
 */
package com.galtanex.imageselected;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult
{
	Bitmap bitmap;
	ImageView view;
	String path;

	final ImageLoader loader;

	LoadResult(ImageLoader loader)
	{
		this.loader = loader;
	}
}
