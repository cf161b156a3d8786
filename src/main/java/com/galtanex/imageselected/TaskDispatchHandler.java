/*
 * Runs on the loader thread and, for each message, hands one queued task to the pool and then
 * takes a poolSemaphore permit. Once the permits are used up, the loader thread stalls until a
 * LoadTask releases one.
 */
package com.galtanex.imageselected;

import android.os.Handler;
import android.os.Message;

class TaskDispatchHandler extends Handler
{
	final LoaderThread loaderThread;

	TaskDispatchHandler(LoaderThread loaderThread)
	{
		this.loaderThread = loaderThread;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		loaderThread.loader.executor.execute(loaderThread.loader.getTask());
		try
		{
			loaderThread.loader.poolSemaphore.acquire();
		} catch(InterruptedException e)
		{}
	}
}
