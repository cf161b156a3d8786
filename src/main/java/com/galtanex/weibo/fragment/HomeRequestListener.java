/*
 * Handles friends-timeline responses for HomeFragment. A non-empty answer is cached, replaces the
 * list on refresh or is appended otherwise, and is shown. An empty answer ends paging. An error
 * resets the loading flags and offers a retry or the network error view.
 */
package com.galtanex.weibo.fragment;

import android.support.design.widget.Snackbar;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class HomeRequestListener implements RequestListener {
    final HomeFragment fragment;

    HomeRequestListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onComplete(String response) {
        // Set even when the answer turns out empty.
        fragment.fromNetwork = true;
        ArrayList statusList = StatusList.parse(response).statusList;
        if ((statusList != null) && (statusList.size() > 0)) {
            // Only non-empty answers overwrite the cache, so an empty last page keeps the previous
            // cached list.
            fragment.prefs.edit().putString("homestatus_json", response).commit();
            if (fragment.refreshing) {
                fragment.statuses.clear();
                // Reset right after clearing, so later pages append.
                fragment.refreshing = false;
            }

            fragment.statuses.addAll(statusList);
            fragment.showStatuses();
        } else {
            // A null or empty list marks the end, which hasLoadedAllItems() then reports.
            fragment.endReached = true;
            fragment.pullToLoadView.setComplete();
        }
    }

    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        // The error path clears the same flags a successful showStatuses would, so the widget
        // stops its spinner and accepts new loads.
        fragment.dataLoaded = true;
        fragment.updateLoadingState();

        fragment.refreshing = false;
        fragment.pullToLoadView.setComplete();
        fragment.loading = false;

        // With a connection the user gets a retry of the current page; without one, BaseFragment's
        // network error view is shown.
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {

            Snackbar.make(fragment.rootView, "加载失败，请重试", Snackbar.LENGTH_LONG).setAction("GO", new HomeRetryClickListener(this)).show();
        } else {
            fragment.showNetworkError();
        }
    }


}
