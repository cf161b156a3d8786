/*
 * Opens ImagePagerActivity for the retweeted picture when it is tapped. The URL is fixed at
 * construction, and ShowDetailActivity passes the same size-adjusted URL it displays.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ShowDetailRetweetImageClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;
    final String url;

    ShowDetailRetweetImageClickListener(ShowDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The pager gets a one-item list with only this URL, at "position" 0.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        // An explicit intent to the pager activity, which reads the "position" and "urls" extras
        // set below.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("urls", urls);
        activity.startActivity(intent);
    }
}
