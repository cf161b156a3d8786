package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * Stands in for the microblog SDK's favourite model: the favourited status.
 */
public class Favorite {

    public Status status;

    public static Favorite parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Favorite favorite = new Favorite();
        favorite.status = Status.parse(json.optJSONObject("status"));
        return favorite;
    }
}
