/*
 * Handles the friend-list request for the contacts screen. A parsed, non-empty user list replaces
 * the screen's friendships, is cached as raw JSON under friendships_json, and rebuilds the contact
 * entries. An empty list shows a toast and hides the loading view. An error hides loading, logs
 * the error and shows the server's error text.
 */
package com.galtanex.weibo.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.bean.UserList;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

import java.util.ArrayList;

class ContactsFriendshipsRequestListener implements RequestListener
{
    final ContactsActivity activity;

    ContactsFriendshipsRequestListener(ContactsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response)
    {
        UserList userList = UserList.parse(response);
        if (userList != null)
        {
            ArrayList users = userList.users;
            if (users == null || users.size() <= 0)
            {
                Toast.makeText(activity, "暂无联系人", Toast.LENGTH_SHORT).show();
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            activity.friendships.clear();
            activity.friendships.addAll(users);
            // The raw response is cached only after the list proved non-empty, so an empty reply
            // never overwrites an earlier cache.
            activity.preferences.edit().putString("friendships_json", response).commit();
            activity.contacts.clear();
            activity.buildContacts();
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        activity.loadingLayout.setVisibility(View.GONE);
        Log.i("friendships", e.toString());
        ErrorInfo errorInfo = ErrorInfo.parse(e.getMessage());
        Toast.makeText(activity, errorInfo.error, Toast.LENGTH_SHORT).show();
    }
}
