package com.galtanex.weibo.adapter;

import android.view.View;

import com.sina.weibo.sdk.openapi.models.User;

/**
 * Follow-button handler. Which request it sends depends on the adapter mode and, for a follower,
 * on the same mutual-follow test as the row's icon.
 */
class FriendshipsFollowClickListener implements View.OnClickListener {
    final int position;
    final User user;
    final FriendshipsAdapter owner;

    FriendshipsFollowClickListener(FriendshipsAdapter owner, User user, int position) {
        this.owner = owner;
        this.user = user;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        if (owner.showDescription) {
            if (user.follow_me && owner.prefs.getString("friends_id", "").contains(user.id)) {
                // Long.parseLong throws NumberFormatException if the id is not numeric.
                owner.friendshipsApi.destroy(Long.parseLong(user.id), user.screen_name, owner.destroyListener);
            } else {
                owner.friendshipsApi.create(Long.parseLong(user.id), user.screen_name, owner.createListener);
            }

        } else {
            // Remember which row to remove once the unfollow succeeds; rows below a removed one
            // move up without being bound again, so the user's current index is looked up
            owner.clickedPosition = owner.users.indexOf(user);
            owner.friendshipsApi.destroy(Long.parseLong(user.id), user.screen_name, owner.destroyListener);
        }
    }
}
