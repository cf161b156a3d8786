/*
 * Receives LoadResult messages on the thread that created it and puts each decoded bitmap into its
 * target view.
 */
package com.galtanex.imageselected;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class DisplayHandler extends Handler
{
	final ImageLoader loader;

	DisplayHandler(ImageLoader loader)
	{
		super();
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg)
	{
		LoadResult lr = (LoadResult)msg.obj;
		ImageView view = lr.view;
		Bitmap bitmap = lr.bitmap;
		String path = lr.path;
		// The tag holds the latest path requested for this view, so a reused view ignores results
		// for a path it no longer shows.
		if(view.getTag().toString().equals(path))
			view.setImageBitmap(bitmap);
	}
}
