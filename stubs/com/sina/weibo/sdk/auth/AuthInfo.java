package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stands in for the microblog SDK's sign-in settings (app key, redirect URL, scope) that
 * SsoHandler hands to the local stub API server.
 */
public class AuthInfo {

    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
