/*
 * Handles the answer to a followers request for FollowersActivity. A parsed, non-empty user list
 * replaces the activity's followers, the raw JSON is kept in preferences under followers_json, and
 * the list is shown; an empty list shows the empty state with a toast. Errors hide loading, show
 * either the server's error text or the offline view, and stop any pull-to-refresh spinner.
 */
package com.galtanex.weibo.ui;

import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.bean.UserList;
import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;

class FollowersRequestListener implements RequestListener {

	final FollowersActivity activity ;
	
	FollowersRequestListener(FollowersActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		final UserList follower = UserList.parse(response) ;
		// A null parse result falls through without touching the activity.
		if(null != follower){
			final ArrayList<User> users = follower.users ;
			if(null != users && users.size()>0){
				activity.followers.clear();
				activity.followers.addAll(users);
				activity.preferences.edit().putString("followers_json", response).commit() ;
				activity.showFollowers();
			}else{
				activity.showEmpty();
				Toast.makeText(activity, "暂无粉丝", Toast.LENGTH_SHORT).show();
			}
		}		
	}

	@Override
	public void onWeiboException(WeiboException e) {
		activity.loadingLayout.setVisibility(View.GONE);
		if(NetworkUtils.isNetworkAvailable(activity)){
			ErrorInfo info = ErrorInfo.parse(e.getMessage()) ;
			Toast.makeText(activity, info.error, Toast.LENGTH_SHORT).show();
		}else {
			activity.showNetworkError();
		}
		if(activity.swipeLayout.isRefreshing()){
			activity.swipeLayout.setRefreshing(false);
		}
	}

}
