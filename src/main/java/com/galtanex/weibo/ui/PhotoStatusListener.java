/*
 * Turns a status-list reply into the photo grid for PhotoActivity. A non-empty reply is cached as
 * raw JSON. Then every picture URL of each status and of its retweeted status goes into the
 * activity's shared photoUrls list, and showPhotos draws it. Errors hide loading and either show
 * the server's error text as a toast or, with no network, call showNetworkError.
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

class PhotoStatusListener implements RequestListener {
    final PhotoActivity activity;

    PhotoStatusListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        StatusList statuses = StatusList.parse(response);
        ArrayList<Status> list = statuses.statusList;
        // With no statuses, nothing is cached or changed, so an empty reply never overwrites the
        // last good "photo_json"; only the loading views go.
        if (list != null && list.size() > 0) {
            activity.preferences.edit().putString("photo_json", response).commit();
            // The list is cleared before it is filled, so each good reply replaces the earlier
            // photos instead of adding to them.
            activity.photoUrls.clear();
            // Collect full-size picture URLs from each status and its retweet
            for (Status status : list) {
                if (status.pic_urls != null && status.pic_urls.size() > 0) {
                    for (String url : status.pic_urls) {
                        // replaceAll swaps every occurrence of thumbnail in the URL for large, and
                        // a URL without that word is added unchanged. The pattern is a regex, but
                        // this word has no special characters, so it matches literally.
                        activity.photoUrls.add(url.replaceAll("thumbnail", "large"));
                    }
                }
                // A retweet's pictures come after the status's own, so for each status, in reply
                // order, the list holds its own pictures and then its retweet's.
                if (status.retweeted_status != null) {
                    ArrayList<String> pics = status.retweeted_status.pic_urls;
                    if (pics != null && pics.size() > 0) {
                        for (String url : pics) {
                            activity.photoUrls.add(url.replaceAll("thumbnail", "large"));
                        }
                    }
                }
            }
            activity.showPhotos();
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.hideLoading();
        e.printStackTrace();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(activity, info.error, Toast.LENGTH_SHORT).show();
        } else {
            activity.showNetworkError();
        }
    }
}
