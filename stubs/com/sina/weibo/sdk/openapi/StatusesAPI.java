package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stands in for the microblog SDK's statuses API (home timeline, post, delete); see AbsOpenAPI.
 */
public class StatusesAPI extends AbsOpenAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The signed-in account's and its followings' statuses, newest first; featureType 0 all, 1 original, 2 with picture. */
    public void friendsTimeline(long since_id, long max_id, int count, int page, boolean base_app, int featureType,
                                boolean trim_user, RequestListener listener) {
        get("statuses/friends_timeline.json", listener, "since_id", since_id, "max_id", max_id, "count", count,
                "page", page, "base_app", base_app ? 1 : 0, "feature", featureType, "trim_user", trim_user ? 1 : 0);
    }

    public void destroy(long id, RequestListener listener) {
        post("statuses/destroy.json", listener, "id", id);
    }

    /** visible: 0 public, 2 friends circle. */
    public void update(String content, int visible, RequestListener listener) {
        post("statuses/update.json", listener, "status", content, "visible", visible);
    }

    public void upload(String content, String picturePath, int visible, RequestListener listener) {
        upload("statuses/upload.json", picturePath, listener, "status", content, "visible", visible);
    }
}
