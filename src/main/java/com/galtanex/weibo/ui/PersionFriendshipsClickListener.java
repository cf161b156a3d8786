/*
 * Click handler on PersionActivity2 that opens FriendshipsActivity through the activity's
 * openActivity helper.
 */
package com.galtanex.weibo.ui;

import android.view.View;

class PersionFriendshipsClickListener implements View.OnClickListener {

	final PersionActivity2 activity ;
	PersionFriendshipsClickListener(PersionActivity2 activity){
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.openActivity(activity, FriendshipsActivity.class);
	}
}
