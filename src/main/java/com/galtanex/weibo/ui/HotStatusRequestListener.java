/*
 * Handles the hot statuses request for HotStatusActivity. A non-empty answer is cached under
 * sys_hotstatus and replaces activity.hotStatuses before they are shown; when the activity's
 * refreshing flag is set, the flag is reset and a refresh-success toast appears. An empty answer
 * shows a no-statuses text and hides loading; an error hides loading and shows the server's error
 * text or the offline view.
 */
package com.galtanex.weibo.ui;

import android.util.Log;
import android.widget.Toast;

import com.galtanex.weibo.bean.StatusArray;
import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

import java.util.ArrayList;

class HotStatusRequestListener implements RequestListener {

	final HotStatusActivity activity ;
	
	HotStatusRequestListener(HotStatusActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {

		Log.i("hotfavorite", response) ;

		// 调用 StatusArray#parse 解析字符串成微博列表对象
		StatusArray hotArray = StatusArray.parse(response);
		ArrayList hotStatuses = hotArray.statuses ;
		if (hotStatuses != null && hotStatuses.size() > 0) {
			activity.preferences.edit().putString("sys_hotstatus", response).commit();
			// The list is cleared again just below in every case, so this branch adds only the
			// flag reset and the toast.
			if(activity.refreshing){
				activity.hotStatuses.clear();
				activity.refreshing = false ;
				Toast.makeText(activity, "刷新成功！", Toast.LENGTH_SHORT).show();
			}
			activity.hotStatuses.clear();
			activity.hotStatuses.addAll(hotStatuses);
			activity.showHotStatuses();
		}else{
			activity.alertText.setText("暂无微博");
			activity.hideLoading();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.hideLoading();
		if(NetworkUtils.isNetworkAvailable(activity)){
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			activity.alertText.setText(info.error);
			Toast.makeText(activity, "加载失败"+info.error, Toast.LENGTH_SHORT).show();
		}else{
			activity.showNetworkError();
		}
		
	}

}
