/*
 * Shrinks PersionActivity's floating button to nothing when the user starts dragging the list and
 * grows it back once scrolling stops.
 */
package com.galtanex.weibo.ui;

import android.support.v7.widget.RecyclerView;

class PersionScrollListener extends RecyclerView.OnScrollListener {

	final PersionActivity activity ;
	
	PersionScrollListener(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		switch (newState) {
			case RecyclerView.SCROLL_STATE_DRAGGING:
				activity.fab.animate().scaleX(0).scaleY(0).setDuration(200).start();
				break;
			case RecyclerView.SCROLL_STATE_IDLE:
				// No start() call is needed here, because a ViewPropertyAnimator starts on its own
				// on the next frame, after the 100 ms delay.
				activity.fab.animate().scaleX(1).scaleY(1).setDuration(100).setStartDelay(100);
				break;
		}
	}
}
