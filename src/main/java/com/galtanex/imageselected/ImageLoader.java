/*
 * Loads image files into ImageViews through one shared instance. loadImage either posts a cached
 * bitmap straight to the UI handler or queues a LoadTask; a looper thread hands queued tasks to a
 * fixed pool, and the pool decodes, caches and posts the results back. The queue, the cache and
 * two semaphores are shared by these threads: loaderReady makes the first enqueue wait until the
 * dispatch handler exists, and poolSemaphore holds the dispatcher back while permits are used up.
 */
package com.galtanex.imageselected;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader
{
	public enum Type
	{
		FIFO, LIFO
	}
	
	private static volatile ImageLoader instance;
	Handler                        uiHandler;
	private LruCache               cache;
	ExecutorService                executor;
	private LinkedList             taskQueue;
	private Thread                 loaderThread;
	Handler                        loaderHandler;//0x110:任务入队
	volatile Semaphore             loaderReady;
	volatile Semaphore             poolSemaphore;
	private int                    poolSize   =1;
	private Type                   scheduleType = Type.LIFO;	
	
	/**
	 * Setting the tag before any asynchronous work lets DisplayHandler drop stale results. The UI
	 * handler is created lazily here, so it binds to the Looper of the first calling thread, which
	 * therefore needs one.
	 */
	public void loadImage(String path, ImageView view)
	{
		view.setTag(path);
		if(uiHandler==null)
			uiHandler = new DisplayHandler(ImageLoader.this);
		Bitmap bmp = getCachedBitmap(path);
		if(bmp!=null)
		{
			final LoadResult lr = new LoadResult(ImageLoader.this);
			lr.bitmap = bmp;
			lr.view = view;
			lr.path = path;
			Message msg = Message.obtain();
			msg.obj = lr;
			uiHandler.sendMessage(msg);
		}
		else addTask(new LoadTask(ImageLoader.this,view,path));
	}
	
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		// The image shrinks only when both sides exceed the request: 4000x3000 into 1000x500 gives
		// ratios 4 and 6, so the sample size is 6.
		if(width>reqWidth&&height>reqHeight)
		{
			int widthRadio = Math.round((float)width/(float)reqWidth);
			int heightRadio = Math.round((float)height/(float)reqHeight);
		    inSampleSize = Math.max(widthRadio, heightRadio);
		}
		return inSampleSize;
	}
	
	/**
	 * Reads an int field declared by ImageView through reflection. Any failure, or a value not
	 * strictly between 0 and Integer.MAX_VALUE, yields 0 so the caller moves on to its next
	 * fallback.
	 */
	private static int getImageViewField(Object object, String fieldName)
	{
		int value = 0;
		try
		{
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer)field.get(object);
			if(fieldValue>0&&fieldValue<Integer.MAX_VALUE)
			{
				value = fieldValue;
				Log.e("TAG", "" + value);
			}
		}catch (Exception e)
		{}
		return value;
	}
	
	Bitmap getCachedBitmap(String path)
	{
		return (Bitmap)cache.get(path);
	}
	
	Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the image bounds into o, and the sample size is computed from
		// them before the real decode.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}
	
	/**
	 * The arguments matter only on the first call; later calls get the existing instance whatever
	 * they pass.
	 */
	public static ImageLoader getInstance(int threadCount,Type type)
	{
		if(instance==null)
		{
			//1.双重检查
			synchronized (ImageLoader.class)
			{
				if(instance == null)
				{
					instance = new ImageLoader(threadCount,type);
				}
			}
		}
		
		return instance;
	}
	
	private ImageLoader(int threadCount,Type type)
	{
		init(threadCount,type);
	}
	
	ImageSize getImageSize(ImageView imageView)
	{
		ImageSize imageSize = new ImageSize(ImageLoader.this);
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams pars = imageView.getLayoutParams();
		// Each dimension falls back in turn: the measured size unless it is wrap_content, then the
		// layout value, then the max field, then the screen size.
		int width = pars.width==ViewGroup.LayoutParams.WRAP_CONTENT?0:imageView.getWidth();
		if(width<=0)
			width = pars.width;
		if(width<=0)
			width = getImageViewField(imageView, "mMaxWidth");
		if(width<=0)
			width = displayMetrics.widthPixels;
		int height = pars.height==ViewGroup.LayoutParams.WRAP_CONTENT?0:imageView.getHeight();
		if(height<=0)
			height = pars.height;
		if(height<=0)
			height = getImageViewField(imageView, "mMaxHeight");
		if(height<=0)
			height = displayMetrics.heightPixels;
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}
	
	/**
	 * Both this method and addTask lock the same instance, so the queue is never changed by two
	 * threads at once. Removing from an empty LinkedList throws NoSuchElementException.
	 */
	final synchronized Runnable getTask()
	{
		if(scheduleType==Type.FIFO)
			return (Runnable)taskQueue.removeFirst();
		else if(scheduleType == Type.LIFO)
			return (Runnable)taskQueue.removeLast();
		return null;
	}
	
	private synchronized void addTask(Runnable task)
	{
		try
		{
			// Blocks until the loader thread has set loaderHandler and released its permit,
			// because the send below needs that handler.
			if(loaderHandler==null)
				loaderReady.acquire();
		}catch (InterruptedException e)
		{}
		taskQueue.add(task);
		loaderHandler.sendEmptyMessage(0x110);
	}
	
	void addBitmapToCache(String path, Bitmap bmp)
	{
		if(getCachedBitmap(path)==null)
		{
			if(bmp!=null)
				cache.put(path, bmp);
		}
	}
	
	private void init(int threadCount,Type type)
	{
		// The semaphore is created before the thread starts because the thread's run method
		// releases it.
		loaderReady = new Semaphore(0);
		loaderThread = new LoaderThread(ImageLoader.this);
		loaderThread.start();
		// maxMemory is in bytes, so a 256 MB heap gives a cache limit of 32 MB.
		int maxMemory = (int)Runtime.getRuntime().maxMemory();
		//分八部分的1
		int cacheSize = maxMemory/8;
		cache = new BitmapLruCache(ImageLoader.this,cacheSize);
		executor = Executors.newFixedThreadPool(threadCount);
		poolSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList();
		this.scheduleType = type==null?Type.LIFO:type;
	}

}
