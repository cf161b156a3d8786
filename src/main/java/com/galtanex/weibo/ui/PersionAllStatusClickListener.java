/*
 * Click handler on PersionActivity2 that opens AllStatusActivity through the activity's
 * openActivity helper.
 */
package com.galtanex.weibo.ui;

import android.view.View;

class PersionAllStatusClickListener implements View.OnClickListener {

	final PersionActivity2 activity ;
	PersionAllStatusClickListener(PersionActivity2 activity){
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) {
		activity.openActivity(activity, AllStatusActivity.class);
	}

}
