package com.galtanex.weibo.ui;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.List;

/**
 * Run on the main thread by FriendshipsRequestListener, so the list cannot change while it is read.
 */
class FriendsIdSaver implements Runnable {

	final FriendshipsRequestListener owner ;
	
	FriendsIdSaver(FriendshipsRequestListener listener){
		this.owner = listener ;
	}
	
	@Override
	public void run() {
		// Stores the ids of all followed users, each followed by "_"
		final StringBuffer buffer = new StringBuffer() ;
		for (User user : (List<User>) owner.activity.friends) {
			buffer.append(user.id).append("_");
		}
		// Example: ids 12 and 34 are stored as "12_34_", with a trailing separator.
		owner.activity.preferences.edit().putString("friends_id", buffer.toString())
			.commit() ;
	}
}
