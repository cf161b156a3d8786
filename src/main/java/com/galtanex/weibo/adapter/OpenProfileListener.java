/*
 * Opens PersionActivity2 for the clicked user, passing the user's id as "uid" and the screen name
 * as "screen_name". The activity is started from the adapter's context, so that context must be
 * able to start activities.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.PersionActivity2;
import com.sina.weibo.sdk.openapi.models.User;

class OpenProfileListener implements View.OnClickListener {
    final HotFriendsAdapter owner;
    final User user;

    OpenProfileListener(HotFriendsAdapter adapter, User user) {
        this.owner = adapter;
        this.user = user;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, PersionActivity2.class);
        intent.putExtra("uid", user.id);
        intent.putExtra("screen_name", user.screen_name);
        this.owner.context.startActivity(intent);
    }
}
