/*
 * Tracks an image download for ImagePagerActivity through afinal's AjaxCallBack. onStart makes the
 * download button unclickable, onLoading writes a percentage into progressText, and success or
 * failure shows a toast and makes the button clickable again, so it cannot be tapped while a
 * download runs.
 */
package com.galtanex.weibo.ui;

import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ImageDownloadCallback extends AjaxCallBack {

	final ImagePagerActivity activity ;
	
	ImageDownloadCallback(ImagePagerActivity activity){
		this.activity = activity ;
	}
	
	public void onDownloaded(File file) {
		super.onSuccess(file);
		activity.progressText.setText("下载完成");
		Toast.makeText(activity, "下载成功! 路径：/WeiBo/Download",
				Toast.LENGTH_SHORT).show();
		activity.downloadLayout.setClickable(true);
	};

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Toast.makeText(activity, "下载失败，请重试！",
				Toast.LENGTH_SHORT).show();
		activity.downloadLayout.setClickable(true);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);

		// Example: 250 of 1000 bytes shows 25%; current * 100 is computed as a long before the int
		// cast. With no known length (0 or -1) no percentage is shown.
		if (count > 0) {
			int progress = (int) ((current * 100) / count);
			activity.progressText.setText("下载中：" + progress + "%");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.downloadLayout.setClickable(false);
	}

	@Override
	public void onSuccess(Object o) {
		// The untyped success callback casts its result to File and hands it to onDownloaded.
		onDownloaded((File) o);
	}
}
