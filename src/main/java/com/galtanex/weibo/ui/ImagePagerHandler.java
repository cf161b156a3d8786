/*
 * Turns a byte count sent as message 0 into an original-size label in K or M and shows it in
 * progressText.
 */
package com.galtanex.weibo.ui;

import android.os.Handler;
import android.os.Message;

class ImagePagerHandler extends Handler {

	final ImagePagerActivity activity;

	ImagePagerHandler(ImagePagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String sizeText = "";
		switch (msg.what) {
		case 0:
			int size = (Integer) msg.obj;
			// Example: 3,145,728 bytes is 3072 K, not below 1024, so it shows 3M; 500,000 bytes
			// shows 488K.
			if ((size / 1024) < 1024) {
				sizeText = "原图(" + (size / 1024) + "K)";
			} else {
				sizeText = "原图(" + (size / (1024 * 1024)) + "M)";
			}
			activity.progressText.setText(sizeText);
			break;

		default:
			break;
		}
	}
}
