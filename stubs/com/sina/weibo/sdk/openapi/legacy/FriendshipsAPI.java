/*
 * Each call sends only uid, plus count and trim_status for the lists, so cursor and screen_name
 * are dropped here, where the SDK sends them.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Stands in for the microblog SDK's friendships API (followings, followers, follow, unfollow);
 * see AbsOpenAPI.
 */
public class FriendshipsAPI extends AbsOpenAPI {

    public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void friends(long uid, int count, int cursor, boolean trim_status, RequestListener listener) {
        get("friendships/friends.json", listener, "uid", uid, "count", count, "trim_status", trim_status ? 1 : 0);
    }

    public void followers(long uid, int count, int cursor, boolean trim_status, RequestListener listener) {
        get("friendships/followers.json", listener, "uid", uid, "count", count, "trim_status", trim_status ? 1 : 0);
    }

    public void create(long uid, String screen_name, RequestListener listener) {
        post("friendships/create.json", listener, "uid", uid);
    }

    public void destroy(long uid, String screen_name, RequestListener listener) {
        post("friendships/destroy.json", listener, "uid", uid);
    }
}
