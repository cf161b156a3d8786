package com.galtanex.weibo.fragment;

import android.view.View;

class HomeRetryClickListener implements View.OnClickListener {
    final HomeRequestListener listener;

    HomeRetryClickListener(HomeRequestListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        this.listener.fragment.rootView.setVisibility(View.VISIBLE);
        // A retry of page 1 is a refresh again, so its answer replaces the list instead of being appended.
        this.listener.fragment.refreshing = this.listener.fragment.page == 1;
        // Reads page and statusCount at click time, not at failure time.
        this.listener.fragment.weiboApi.friendsTimeline(0L, 0L, this.listener.fragment.statusCount, this.listener.fragment.page, false, 0, false, this.listener.fragment.requestListener);
    }
}
