/*
 * Shows the user's @mention timeline in a pull-to-refresh list. initData shows any cached mentions
 * at once, then requests fresh ones, and onRefresh repeats that request. Responses go to
 * MentionsRequestListener, which caches the JSON, refills statuses and calls showStatuses.
 * showStatuses rebuilds the adapter and ends the loading and refresh indicators.
 */
package com.galtanex.weibo.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;

public class MentionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@ContentWidget(R.id.recyclerView)
	private RecyclerView recyclerView;

	@ContentWidget(R.id.swipLayout)
	SwipeRefreshLayout refreshLayout;

	TimelineAdapter adapter;

	private boolean refreshing;
	ArrayList statuses;
	StatusesAPI statusesApi;
	/**
	 * Starts true, so the first upward or idle scroll event restores the button's scale.
	 */
	boolean buttonHidden;

	@ContentWidget(R.id.tv_alert)
	TextView alertText;

	/**
	 * Kept here because BaseFragment's root view is private; the request listener and the retry
	 * handler use it for Snackbars and visibility.
	 */
	View rootView;

	RequestListener requestListener = new MentionsRequestListener(this);

	public MentionsFragment() {
		refreshing = false;
		buttonHidden = true;
	}

	private void loadCachedStatuses() {

		List cachedStatuses = loadCached("aboutme_json");
		if (cachedStatuses != null) {
			statuses.addAll(cachedStatuses);
			showStatuses();
		}

	}

	/**
	 * Builds a new adapter over the same statuses list on every call, wrapped so rows slide in
	 * from the right with overshoot; setFirstOnly(false) animates rows each time they are bound,
	 * not just the first time.
	 */
	final void showStatuses() {
		adapter = new TimelineAdapter(context, statuses, imageLoader);
		SlideInRightAnimationAdapter slideAdapter = new SlideInRightAnimationAdapter(adapter);
		slideAdapter.setDuration(200);
		slideAdapter.setFirstOnly(false);
		slideAdapter.setInterpolator(new OvershootInterpolator());
		recyclerView.setAdapter(slideAdapter);
		dataLoaded = true;
		updateLoadingState();

		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {

		rootView = inflater.inflate(R.layout.fragment_hotstatus, null);
		// Injection must come before the lines below, which use refreshLayout and recyclerView.
		ViewInjector.inject(this, rootView);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(themeColor);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(context, 3.0F)));

		// PauseOnScrollListener pauses image loading during scrolls and flings and passes scroll
		// events on to the button-hiding listener.
		recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, new ButtonHideScrollListener(this)));

		return rootView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		dataLoaded = false;
		refreshing = false;

		statuses = new ArrayList();
		loadCachedStatuses();

		statusesApi = new StatusesAPI(context, "YOUR_APP_KEY", accessToken);

		statusesApi.mentions(0, 0, statusCount, 1, 0, 0, 0, false, requestListener);

	}

	@Override
	public void onRefresh() {

		refreshing = true;

		statusesApi.mentions(0, 0, statusCount, 1, 0, 0, 0, false, requestListener);

	}

}
