package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Stands in for the microblog SDK's favourites API; see AbsOpenAPI. The server answers
 * error_code 20704 when a status is already favourited, 20705 when it is not.
 */
public class FavoritesAPI extends AbsOpenAPI {

    public FavoritesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void favorites(int count, int page, RequestListener listener) {
        get("favorites.json", listener, "count", count, "page", page);
    }

    public void create(long id, RequestListener listener) {
        post("favorites/create.json", listener, "id", id);
    }

    public void destroy(long id, RequestListener listener) {
        post("favorites/destroy.json", listener, "id", id);
    }
}
