/*
 * When the splash animation ends, reads the saved access token and decides where to go. With a
 * non-empty token it goes straight to the main screen. With an empty one it slides the logo up and
 * prepares an SsoHandler built from an AuthInfo.
 */
package com.galtanex.weibo.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galtanex.weibo.util.AccessTokenStore;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

class SplashAnimationEndListener extends AnimatorListenerAdapter {
    final WelcomeActivity activity;

    SplashAnimationEndListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.accessToken = AccessTokenStore.readAccessToken(activity);
        if (activity.accessToken.getToken().equals("")) {
            // The logo moves 50 pixels up over 500 ms after a 400 ms delay; a ViewPropertyAnimator
            // starts on its own, without a start call.
            activity.logoView.animate().translationY(-50).setDuration(500).setStartDelay(400);
            AuthInfo authInfo = new AuthInfo(activity, "YOUR_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
            // The handler is only stored on the activity; this method does not start
            // authorization.
            activity.ssoHandler = new SsoHandler(activity, authInfo);
        } else {
            activity.goToMain();
        }
    }
}
