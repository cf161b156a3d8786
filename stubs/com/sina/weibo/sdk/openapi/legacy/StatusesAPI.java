/*
 * No call here sends since_id, max_id, base_app or trim_user, unlike the SDK, which passes them
 * on. Both userTimeline overloads funnel into one private method that sends featureType as
 * "feature".
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Stands in for the microblog SDK's older statuses API (user, public and mentions timelines,
 * repost, delete); see AbsOpenAPI.
 */
public class StatusesAPI extends AbsOpenAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** featureType: 0 all, 1 original, 2 with picture. */
    public void userTimeline(long uid, long since_id, long max_id, int count, int page, boolean base_app,
                             int featureType, boolean trim_user, RequestListener listener) {
        userTimeline("uid", uid, since_id, max_id, count, page, base_app, featureType, trim_user, listener);
    }

    public void userTimeline(String screen_name, long since_id, long max_id, int count, int page, boolean base_app,
                             int featureType, boolean trim_user, RequestListener listener) {
        userTimeline("screen_name", screen_name, since_id, max_id, count, page, base_app, featureType, trim_user, listener);
    }

    private void userTimeline(String key, Object user, long since_id, long max_id, int count, int page,
                              boolean base_app, int featureType, boolean trim_user, RequestListener listener) {
        get("statuses/user_timeline.json", listener, key, user, "count", count, "page", page, "feature", featureType);
    }

    public void publicTimeline(int count, int page, boolean base_app, RequestListener listener) {
        get("statuses/public_timeline.json", listener, "count", count, "page", page);
    }

    /** Statuses that mention the signed-in account's screen name, newest first. */
    public void mentions(long since_id, long max_id, int count, int page, int authorType, int sourceType,
                         int filterType, boolean trim_user, RequestListener listener) {
        get("statuses/mentions.json", listener, "count", count, "page", page);
    }

    /** is_comment: 0 no comment, 1 comment on status id, 2 on the original, 3 both. */
    public void repost(long id, String content, int is_comment, RequestListener listener) {
        post("statuses/repost.json", listener, "id", id, "status", content, "is_comment", is_comment);
    }

    public void destroy(long id, RequestListener listener) {
        post("statuses/destroy.json", listener, "id", id);
    }
}
