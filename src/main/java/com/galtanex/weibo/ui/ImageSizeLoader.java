/*
 * Downloads the whole image at url only to learn its byte length, then posts that length as
 * message 0 to activity.handler, which formats it.
 */
package com.galtanex.weibo.ui;

import android.os.Message;

import com.galtanex.weibo.util.NetworkUtils;

import java.io.InputStream;

class ImageSizeLoader implements Runnable {

	final ImagePagerActivity activity ;
	final String url ;
	ImageSizeLoader(ImagePagerActivity activity,String url){
		this.activity = activity ;
		this.url = url ;
	}
	
	@Override
	public void run() {
		try {
			final InputStream inputStream = NetworkUtils.openStream(url);
			Message msg = Message.obtain();
			int size = NetworkUtils.readBytes(inputStream).length;
			msg.what = 0;
			msg.obj = size;
			activity.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
