/*
 * A click opens PersionActivity2 for the detail screen's user and passes the activity's uid and
 * screenName as extras. These values are read at click time, not when the listener is created.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.view.View;

class OpenUserProfileListener implements View.OnClickListener {
    final ShowDetailActivity activity;

    OpenUserProfileListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersionActivity2.class);
        intent.putExtra("uid", activity.uid);
        intent.putExtra("screen_name", activity.screenName);
        activity.startActivity(intent);
    }
}
