/*
 * Handles the home page status request for HomePageActivity: it logs the raw answer, parses it
 * and, if any statuses came back, keeps one of them in activity.statuses, caches the JSON under
 * all_mystatus_json and shows it. Errors only toast, either an offline message or the server's
 * error text.
 */
package com.galtanex.weibo.ui;

import android.util.Log;
import android.widget.Toast;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class HomePageRequestListener implements RequestListener {

	final HomePageActivity activity ;
	
	HomePageRequestListener(HomePageActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		Log.i("ssss", response);
		final StatusList myStatuses = StatusList.parse(response);
		final ArrayList<Status> statuses = myStatuses.statusList;

		if (null != statuses && statuses.size() > 0) {
			activity.statuses.clear();
			// Only index 0 is kept, so after each non-empty answer the list holds exactly one
			// status.
			activity.statuses.add(statuses.get(0));
			activity.preferences.edit()
					.putString("all_mystatus_json", response)
					.commit();
			activity.showStatuses();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "没有网络，请检查网络后，再试",Toast.LENGTH_SHORT).show();
		} else {
			e.printStackTrace();
			final ErrorInfo error = ErrorInfo.parse(e.getMessage());
			Toast.makeText(activity, error.error, Toast.LENGTH_SHORT).show();
		}
	}

}
