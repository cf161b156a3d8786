/*
 * Looks up one account at users/show.json by uid or screen name.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stands in for the microblog SDK's users API; see AbsOpenAPI.
 */
public class UsersAPI extends AbsOpenAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void show(long uid, RequestListener listener) {
        get("users/show.json", listener, "uid", uid);
    }

    public void show(String screen_name, RequestListener listener) {
        get("users/show.json", listener, "screen_name", screen_name);
    }
}
