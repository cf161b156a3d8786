/*
 * Handles mentions responses for MentionsFragment, on the first load and on refreshes alike.
 */
package com.galtanex.weibo.fragment;

import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class MentionsRequestListener implements RequestListener {


	final MentionsFragment owner;

	MentionsRequestListener(MentionsFragment owner) {
		this.owner=owner;

	}

	@Override
	public void onComplete(String json) {
		Log.i("metionsme", json);

		ArrayList statusList = StatusList.parse(json).statusList;
		// An empty or missing list ends loading and shows the empty-state text but writes nothing
		// to the cache, so the previous aboutme_json stays.
		if (statusList == null || statusList.size() <= 0) {
			owner.dataLoaded = true;
			owner.updateLoadingState();
			owner.alertText.setText("暂时没有@我的");

			if (owner.refreshLayout.isRefreshing()) {
				owner.refreshLayout.setRefreshing(false);
			}

			return;
		}

		// Written under the key that loadCachedStatuses reads, so the next start shows this
		// response before the network answers.
		owner.prefs.edit().putString("aboutme_json", json).commit();
		owner.statuses.clear();
		owner.statuses.addAll(statusList);

		owner.showStatuses();
		owner.alertText.setVisibility(View.GONE);

	}

	@Override
	public void onWeiboException(WeiboException error) {

		owner.dataLoaded = true;
		owner.updateLoadingState();

		if (owner.refreshLayout.isRefreshing()) {
			owner.refreshLayout.setRefreshing(false);
		}

		// With a connection the failure gets a retry action; without one, the shared offline
		// Snackbar is shown.
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			Snackbar.make(owner.rootView, "加载失败，请重试", Snackbar.LENGTH_LONG).setAction("GO", new MentionsRetryClickListener(this)).show();

		} else {
			owner.showNetworkError();
		}

	}

}
