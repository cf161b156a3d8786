/*
 * Starts a follow request for one user when that user's follow button is clicked. The id is parsed
 * from the string user.id, so a non-numeric id throws NumberFormatException before any request is
 * sent. The result goes to the adapter's shared listener, and a FollowDoneListener for this row
 * becomes the adapter's callback.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

import com.galtanex.weibo.util.AccessTokenStore;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.models.User;

class HotFriendsFollowClickListener implements View.OnClickListener {
    final HotFriendsAdapter adapter;
    final User user;
    final HotFriendsViewHolder holder;

    HotFriendsFollowClickListener(HotFriendsAdapter adapter, User user, HotFriendsViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    public void onClick(View v) {
        FriendshipsAPI friendshipsAPI = new FriendshipsAPI(adapter.context, "YOUR_WEIBO_APP_KEY", AccessTokenStore.readAccessToken(adapter.context));
        friendshipsAPI.create(Long.parseLong(user.id), user.screen_name, adapter.followRequestListener);
        adapter.setFollowCallback(new FollowDoneListener(this));
    }
}
