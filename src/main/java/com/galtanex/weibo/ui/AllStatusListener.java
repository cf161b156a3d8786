/*
 * Reacts to statuses being removed from AllStatusActivity's list: each removal is passed to the
 * animated adapter, and an emptied list sets a no-statuses text and then lets the activity show
 * its statuses view.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.StatusRemovalListener;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

class AllStatusListener implements StatusRemovalListener {

	final AllStatusActivity activity ;
	final ScaleInAnimationAdapter adapter ;
	
	AllStatusListener(AllStatusActivity activity,ScaleInAnimationAdapter adapter){
		this.activity = activity ;
		this.adapter = adapter ;
	}

	@Override
	public void onEmpty() {
		activity.alertText.setText("暂无微博");
		activity.showStatuses();
	}

	@Override
	public void onItemRemoved(int position) {
		adapter.notifyItemRemoved(position);
		// After the single-item removal notice, every row is rebound as well.
		adapter.notifyDataSetChanged();
	}
}
