/*
 * Background looper thread that creates the dispatch handler, signals loaderReady so addTask can
 * send to it, and then loops.
 */
package com.galtanex.imageselected;

import android.os.Looper;

class LoaderThread extends Thread
{
	final ImageLoader loader;

	LoaderThread(ImageLoader loader)
	{
		super();
		this.loader = loader;
	}

	@Override
	public void run()
	{
		Looper.prepare();
		loader.loaderHandler = new TaskDispatchHandler(LoaderThread.this);
		loader.loaderReady.release();
		Looper.loop();
	}
}
