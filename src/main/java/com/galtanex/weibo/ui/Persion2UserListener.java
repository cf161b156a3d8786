/*
 * Fills PersionActivity2's profile header from a user request: avatar and cover through the shared
 * ImageLoader, plus name, gender icon, counts, location and description. An empty answer and any
 * error leave the header unchanged.
 */
package com.galtanex.weibo.ui;

import android.text.TextUtils;
import android.util.Log;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class Persion2UserListener implements RequestListener {

final PersionActivity2 activity ;
	
	Persion2UserListener(PersionActivity2 activity){
		this.activity = activity ;
	}
	
	@Override
	public void onComplete(String response) {
		if(!TextUtils.isEmpty(response)){
			final User user = User.parse(response);
			Log.i("userinfos", response);
			ImageLoader.getInstance().displayImage(user.avatar_large,activity.userIcon,activity.displayOptions);
			activity.userName.setText(user.name) ;
			// Only "m" picks the male icon; every other gender value shows the female icon.
			activity.userGender.setImageResource(user.gender.equals("m") ? R.drawable.list_male : R.drawable.list_female);
			// Appending to "" turns each int count into text, since setText with an int would be
			// read as a resource id.
			activity.userFriends.setText(user.friends_count+"");
			activity.userFollowers.setText(user.followers_count+"");
			activity.userStatusCount.setText(user.statuses_count+"");
			activity.userLocation.setText(user.location);
			activity.userDesc.setText(user.description);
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
