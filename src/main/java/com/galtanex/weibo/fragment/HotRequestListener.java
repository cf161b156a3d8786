/*
 * Handles public-timeline answers for HotFragment. A non-empty answer is cached and replaces the
 * shown list, while an empty one only ends the loading state. An error stops the spinner and
 * offers either a retry of page 1 or the network error view.
 */
package com.galtanex.weibo.fragment;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class HotRequestListener implements RequestListener {

    final HotFragment fragment;

    HotRequestListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    public void onComplete(String response) {
        ArrayList statusList = StatusList.parse(response).statusList;
        // A null or empty list keeps the list already shown; only the loading views go.
        if ((statusList != null) && (statusList.size() > 0)) {
            fragment.prefs.edit().putString("hotstatus_json", response).commit();
            // Cleared first, so each answer replaces the list instead of adding to it.
            fragment.statuses.clear();
            fragment.statuses.addAll(statusList);
            fragment.showStatuses();
        } else {
            fragment.dataLoaded = true;
            fragment.updateLoadingState();
            // Unlike the error path, the spinner is stopped here without checking isRefreshing.
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    public void onWeiboException(WeiboException e) {
        fragment.dataLoaded = true;
        fragment.updateLoadingState();
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {

            // The retry always asks for page 1 again with the fragment's own API and listener.
            fragment.showRetrySnackbar(fragment.weiboApi, fragment.statusCount, 1, fragment.requestListener);
        } else {
            fragment.showNetworkError();
        }
    }
}
