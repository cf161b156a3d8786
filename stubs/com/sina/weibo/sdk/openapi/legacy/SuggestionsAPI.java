package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Stands in for the microblog SDK's suggestions API; both answers are bare JSON arrays.
 */
public class SuggestionsAPI extends AbsOpenAPI {

    public enum USER_CATEGORY { DEFAULT }

    public SuggestionsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The most favourited statuses. */
    public void favoritesHot(int count, int page, RequestListener listener) {
        get("suggestions/favorites/hot.json", listener, "count", count, "page", page);
    }

    /** Accounts the signed-in account does not follow yet, most followed first. */
    public void usersHot(USER_CATEGORY category, RequestListener listener) {
        get("suggestions/users/hot.json", listener);
    }
}
