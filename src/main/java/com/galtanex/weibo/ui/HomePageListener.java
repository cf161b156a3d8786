package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.PageListener;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

/**
 * Page callbacks for HomePageActivity; only scroll events touch the adapter, and refresh does
 * nothing.
 */
class HomePageListener implements PageListener {

	final HomePageActivity activity;
	final ScaleInAnimationAdapter adapter;

	HomePageListener(HomePageActivity activit, ScaleInAnimationAdapter adapter) {
		this.activity = activit;
		this.adapter = adapter;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onScrollTo(int position) {
		adapter.notifyItemRemoved(position);
		adapter.notifyDataSetChanged();
	}
}
