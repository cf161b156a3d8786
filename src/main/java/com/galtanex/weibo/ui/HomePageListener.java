package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.StatusRemovalListener;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

/**
 * Status removal callbacks for HomePageActivity; only removals touch the adapter, and an empty
 * list does nothing.
 */
class HomePageListener implements StatusRemovalListener {

	final HomePageActivity activity;
	final ScaleInAnimationAdapter adapter;

	HomePageListener(HomePageActivity activity, ScaleInAnimationAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onEmpty() {
	}

	@Override
	public void onItemRemoved(int position) {
		adapter.notifyItemRemoved(position);
		adapter.notifyDataSetChanged();
	}
}
