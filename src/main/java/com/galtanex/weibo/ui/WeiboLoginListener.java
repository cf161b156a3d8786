/*
 * Handles the Weibo OAuth result on the welcome screen. A valid token is saved, the logo is hidden
 * and the main screen opens. An invalid one only shows the bundle's code value as a toast. An auth
 * exception shows a failure toast and writes the parsed error, its code and the exception text
 * into infoText; cancelling does nothing.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.util.AccessTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class WeiboLoginListener implements WeiboAuthListener {
    final WelcomeActivity activity;

    WeiboLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.accessToken.isSessionValid()) {
            // The token is saved before goToMain, so it is stored by the time the main screen
            // opens.
            AccessTokenStore.saveToken(activity, activity.accessToken);
            activity.logoView.setVisibility(View.GONE);
            // Main opens only for a valid session.
            activity.goToMain();
        } else {
            // The default value is used when the result bundle has no code entry.
            String errorCode = values.getString("code", "");
            Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity, "登录失败，请重试", Toast.LENGTH_SHORT).show();
        ErrorInfo errorInfo = ErrorInfo.parse(e.getMessage());
        // The parts are joined as the error, two underscores, the error code, a newline, and then
        // the exception's toString.
        activity.infoText.setText(errorInfo.error + "__" + errorInfo.error_code + "\n" + e.toString());
    }

    @Override
    public void onCancel() {
    }
}
