package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stands in for the microblog SDK's statuses API (home timeline, post); see AbsOpenAPI.
 */
public class StatusesAPI extends AbsOpenAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The signed-in account's and its followings' statuses, newest first, a page of count. */
    public void friendsTimeline(long since_id, long max_id, int count, int page, boolean base_app, int featureType,
                                boolean trim_user, RequestListener listener) {
        get("statuses/friends_timeline.json", listener, "count", count, "page", page);
    }

    /** visible: 0 public, 2 friends circle. */
    public void update(String content, int visible, RequestListener listener) {
        post("statuses/update.json", listener, "status", content, "visible", visible);
    }

    public void upload(String content, String picturePath, int visible, RequestListener listener) {
        upload("statuses/upload.json", picturePath, listener, "status", content, "visible", visible);
    }
}
