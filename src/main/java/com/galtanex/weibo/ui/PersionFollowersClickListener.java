/*
 * Click handler on PersionActivity2 that opens FollowersActivity through the activity's
 * openActivity helper.
 */
package com.galtanex.weibo.ui;

import android.view.View;

class PersionFollowersClickListener implements View.OnClickListener {

	final PersionActivity2 activity ;
	PersionFollowersClickListener(PersionActivity2 activity){
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.openActivity(activity, FollowersActivity.class);
	}
}
