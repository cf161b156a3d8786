package com.galtanex.weibo.ui;

import android.support.v7.widget.RecyclerView;

class Persion2ScrollListener extends RecyclerView.OnScrollListener {
	
	final PersionActivity2 activity ;

	Persion2ScrollListener(PersionActivity2 activity){
		this.activity = activity ;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Hide the button while scrolling down, show it again otherwise
		if (dy > 0) {
			// Checking fabHidden first makes each animation run once per direction change, not
			// once per scroll event.
			if (!activity.fabHidden) {
				activity.fabHidden = true;
				activity.fab.animate().scaleX(0).scaleY(0).setDuration(300).start();
			}

		} else {
			if (activity.fabHidden) {
				activity.fabHidden = false;
				activity.fab.animate().scaleX(1).scaleY(1).setDuration(300).setStartDelay(100);
			}
		}
	}
	
	
}
