/*
 * Hides the activity's floating button by scaling it to zero while the list scrolls down (dy > 0),
 * and shows it again on any other scroll event, including dy of 0. The fragment's buttonHidden
 * flag means an animation starts only when the direction changes.
 */
package com.galtanex.weibo.fragment;

import android.support.v7.widget.RecyclerView;

import com.galtanex.weibo.MainActivity;

class ButtonHideScrollListener extends RecyclerView.OnScrollListener {

	final MentionsFragment owner;

	ButtonHideScrollListener(MentionsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (dy > 0) {
			if (owner.buttonHidden != true) {
				((MainActivity) owner.getActivity()).getFab().animate().scaleX(0f).scaleY(0f).setDuration(200).start();
				owner.buttonHidden = true;
			}
		} else {
			if (owner.buttonHidden != false) {
				((MainActivity) owner.getActivity()).getFab().animate().scaleX(1f).scaleY(1f).setDuration(100).setStartDelay(100);
				owner.buttonHidden = false;
			}
		}
	}
}
