/*
 * Handles the recommended-users request for NewFriendsActivity. A non-empty parsed list replaces
 * activity.users, is cached under hotPerson and shown; an empty list hides loading with a
 * load-failure toast, and a null parse result only hides loading. Errors are logged, toasted as
 * the exception text and hide loading.
 */
package com.galtanex.weibo.ui;

import android.widget.Toast;

import com.galtanex.weibo.bean.UserArray;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;

class NewFriendsRequestListener implements RequestListener {
	
	final NewFriendsActivity activity ;
	
	NewFriendsRequestListener(NewFriendsActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		final UserArray hotPersons = UserArray.parse(response) ;
		// A null parse result (an empty answer) only hides loading.
		if(null != hotPersons){
			final ArrayList<User> users = hotPersons.users ;
			if(null != users && users.size() >0){
				// Clearing first makes each answer replace the previous users.
				activity.users.clear();
				activity.users.addAll(users);
				activity.preferences.edit().putString("hotPerson", response).commit() ;
				activity.showUsers() ;
			}else{
				activity.hideLoading();
				Toast.makeText(activity, "加载失败！", Toast.LENGTH_SHORT).show();
			}
		}else{
			activity.hideLoading();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		activity.hideLoading();
	}

}
