package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stands in for the microblog SDK's sign-in settings (app key, redirect URL, scope); the stand-in
 * sign-in (SsoHandler) needs none of them.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
