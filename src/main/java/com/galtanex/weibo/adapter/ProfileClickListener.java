/*
 * Opens the profile screen PersionActivity2 for the user captured when the row was bound, passing
 * the user's id as "uid" and the screen name as extras, started from the adapter's context.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.PersionActivity2;
import com.sina.weibo.sdk.openapi.models.User;

class ProfileClickListener implements View.OnClickListener {

	final User user;
	final FriendshipsAdapter owner;

	ProfileClickListener(FriendshipsAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent(owner.context, PersionActivity2.class);
		intent.putExtra("uid", user.id);
		intent.putExtra("screen_name", user.screen_name);
		owner.context.startActivity(intent);
	}
}
