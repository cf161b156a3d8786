/*
 * Fills PersionActivity's profile header from a user request: avatar and cover image through the
 * shared ImageLoader, labelled friend and follower counts and a gender icon. An empty answer and
 * any error leave the header unchanged.
 */
package com.galtanex.weibo.ui;

import android.text.TextUtils;
import android.util.Log;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class PersionUserListener implements RequestListener {

	final PersionActivity activity ;
	
	PersionUserListener(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		if(!TextUtils.isEmpty(response)){
			final User user = User.parse(response);
			Log.i("usertos", user.toString()) ;
			ImageLoader.getInstance().displayImage(user.avatar_large,activity.userIcon,activity.displayOptions);
			activity.userFriends.setText("关注 "+user.friends_count);
			activity.userFollowers.setText("粉丝 "+user.followers_count);
			// Only "m" picks the male icon; every other gender value shows the female icon.
			activity.userGender.setImageResource(user.gender.equals("m") ? R.drawable.list_male : R.drawable.list_female);
			
			// Without a cover URL a bundled header drawable is used as the background.
			if(TextUtils.isEmpty(user.cover_image_phone)){
				activity.personBg.setBackgroundResource(R.drawable.persion_header);
			}else{
				ImageLoader.getInstance().displayImage(user.cover_image_phone,activity.personBg,activity.displayOptions);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		
	}
}
