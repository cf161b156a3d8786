/*
 * Runnable, run on the pool, that decodes one path at the view's size, caches the bitmap and posts
 * it to the UI handler.
 */
package com.galtanex.imageselected;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable
{
	final ImageLoader loader;
	final ImageView view;
	final String path;

	LoadTask(ImageLoader loader, ImageView view, String path)
	{
		this.loader = loader;
		this.view = view;
		this.path = path;
	}

	@Override
	public void run()
	{
		ImageSize size = loader.getImageSize(view);
		int reqWidth = size.width;
		int reqHeight = size.height;
		Bitmap bmp = loader.decodeSampledBitmap(path, reqWidth, reqHeight);
		loader.addBitmapToCache(path, bmp);
		LoadResult result = new LoadResult(loader);
		// The bitmap is read back from the cache, so if another task cached this path first, that
		// earlier bitmap is the one shown.
		result.bitmap = loader.getCachedBitmap(path);
		result.view = view;
		result.path = path;
		Message msg = Message.obtain();
		msg.obj = result;
		loader.uiHandler.sendMessage(msg);
		// Returns the permit that the dispatch handler took, so it can go on submitting tasks.
		loader.poolSemaphore.release();
	}
}
