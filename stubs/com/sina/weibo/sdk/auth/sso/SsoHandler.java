package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain stand-in for the microblog SDK's sign-in (a sign-in service is not rebuilt): authorize
 * asks the local stub API server (stubs/stubserver) for a token of its account and hands the
 * listener the Bundle the real sign-in would ("access_token", "uid", "expires_in").
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        AbsOpenAPI.send("POST", "oauth2/access_token", null, null, new RequestListener() {
            @Override
            public void onComplete(String response) {
                Bundle values = new Bundle();
                try {
                    JSONObject json = new JSONObject(response);
                    values.putString("access_token", json.optString("access_token"));
                    values.putString("uid", json.optString("uid"));
                    values.putString("expires_in", json.optString("expires_in"));
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(response));
                    return;
                }
                listener.onComplete(values);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                listener.onWeiboException(e);
            }
        });
    }

    /** The stand-in opens no other activity, so there is no result to take over. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
