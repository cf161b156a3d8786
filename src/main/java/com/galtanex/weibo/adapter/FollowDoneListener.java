/*
 * Switches one suggested-user row from its follow button to its followed layout. It uses the
 * holder kept by the click listener that created this callback.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

class FollowDoneListener implements FollowCallback {
    final HotFriendsFollowClickListener clickListener;

    FollowDoneListener(HotFriendsFollowClickListener followClickListener) {
        this.clickListener = followClickListener;
    }

    public void onFollowed() {
        clickListener.holder.followLayout.setVisibility(View.GONE);
        clickListener.holder.followedLayout.setVisibility(View.VISIBLE);
    }
}
