/*
 * Handles the reply to a status-list request for AllStatusActivity by filling the activity's
 * shared statusList and caching the raw JSON in its preferences. A non-empty reply replaces the
 * list and calls showStatuses. An empty reply only hides loading, and it sets an empty notice when
 * nothing was loaded before. On failure it separates a server error, parsed from the exception
 * message, from a missing network, which goes to showNetworkError.
 */
package com.galtanex.weibo.ui;

import android.widget.Toast;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class AllStatusRequestListener implements RequestListener {
    final AllStatusActivity activity;

    AllStatusRequestListener(AllStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        StatusList statuses = StatusList.parse(response);
        ArrayList<Status> list = statuses.statusList;
        if (list != null && list.size() > 0) {
            // The raw response is cached only when it held at least one status, so an empty reply
            // leaves the previous all_mystatus_json in place.
            activity.preferences.edit().putString("all_mystatus_json", response).commit();
            // A pending refresh ends here, and resetting the flag makes the success toast appear
            // once per refresh.
            if (activity.refreshing) {
                activity.statusList.clear();
                activity.refreshing = false;
                Toast.makeText(activity, "刷新成功！", Toast.LENGTH_SHORT).show();
            }
            activity.statusList.clear();
            activity.statusList.addAll(list);
            activity.showStatuses();
        } else {
            // The empty notice is set only when the screen has no statuses at all, so items
            // already on screen stay visible.
            if (activity.statusList.size() == 0) {
                activity.alertText.setText("暂无微博");
            }
            activity.hideLoading();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.hideLoading();
        // The network check decides the message: with a connection the text comes from the
        // server's error body, and without one the activity shows its own network-error view.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            if (activity.statusList.size() == 0) {
                activity.alertText.setText(info.error);
            }
            Toast.makeText(activity, "加载失败" + info.error, Toast.LENGTH_SHORT).show();
        } else {
            activity.showNetworkError();
        }
    }
}
