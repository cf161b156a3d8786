/*
 * Handles the answer to a request for followed users on behalf of FriendshipsActivity. A non-empty
 * parsed list replaces activity.friends, its raw JSON is cached under friendships_json, the list
 * is shown, and then FriendsIdSaver stores the followed ids. An empty list hides loading, stops
 * the refresh spinner and shows a toast; errors do the same cleanup with either the server's error
 * text or the offline view.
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

class FriendshipsRequestListener implements RequestListener {

	final FriendshipsActivity activity ;
	
	FriendshipsRequestListener(FriendshipsActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		final UserList friends = UserList.parse(response) ;
		// A null parse result changes nothing on screen or in preferences.
		if(null != friends){
			final ArrayList<User> users = friends.users ;
			if(null != users && users.size() >0){
				// Clearing first makes each answer replace the earlier list rather than append to
				// it.
				activity.friends.clear();
				activity.friends.addAll(users);
				activity.preferences.edit().putString("friendships_json", response).commit() ;
				activity.showFriends();
				// Run after friends is filled, because FriendsIdSaver reads activity.friends. It runs
				// here on the main thread, which is the only one that changes that list.
				new FriendsIdSaver(this).run();
			}else{
				activity.loadingLayout.setVisibility(View.GONE);
				if(activity.refreshLayout.isRefreshing()){
					activity.refreshLayout.setRefreshing(false);
				}
				Toast.makeText(activity, "暂无关注用户", Toast.LENGTH_SHORT).show();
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
		if(activity.refreshLayout.isRefreshing()){
			activity.refreshLayout.setRefreshing(false);
		}
	}

}
