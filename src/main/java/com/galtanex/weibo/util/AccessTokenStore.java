package com.galtanex.weibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the sign-in token in its own preferences file, apart from "config", so clearing one
 * leaves the other.
 */
public class AccessTokenStore {

    private static final String PREFERENCES_NAME = "weibo_token";

    public static void saveToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .commit();
    }

    /**
     * Never returns null: with nothing stored the token is "" and the uid is "".
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(preferences.getString("uid", ""));
        token.setToken(preferences.getString("access_token", ""));
        token.setExpiresTime(preferences.getLong("expires_in", 0));
        return token;
    }

    public static void clearToken(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
