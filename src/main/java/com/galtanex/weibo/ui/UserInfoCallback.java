/*
 * Saves the logged-in user's profile from a user-info reply into the welcome screen's preferences,
 * then lets the activity continue. finishUserInfo runs on success, on an empty reply and on
 * failure, so startup goes on whether or not the profile was fetched.
 */
package com.galtanex.weibo.ui;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class UserInfoCallback implements RequestListener {
    final WelcomeActivity activity;

    UserInfoCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // An empty reply skips parsing and leaves any profile fields saved earlier unchanged.
        if (!TextUtils.isEmpty(response)) {
            User user = User.parse(response);
            // All nine fields go into one edit, and commit writes them synchronously before
            // finishUserInfo runs.
            activity.preferences.edit()
                    .putString("name", user.name)
                    .putString("uid", user.id)
                    .putString("url", user.avatar_large)
                    .putString("desc", user.description)
                    .putInt("followers_count", user.followers_count)
                    .putInt("friends_count", user.friends_count)
                    .putInt("statuses_count", user.statuses_count)
                    .putInt("favourites_count", user.favourites_count)
                    .putString("header_bg", user.cover_image_phone)
                    .commit();
        }
        activity.finishUserInfo();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.finishUserInfo();
    }
}
