/*
 * Button handler for HotFragment's retry snackbar. It holds the arguments of the failed
 * publicTimeline call, makes the root view visible again and repeats the call, whose answer goes
 * to the same listener.
 */
package com.galtanex.weibo.fragment;

import android.view.View;

import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

class HotRetryClickListener implements View.OnClickListener {
    final HotFragment fragment;
    final StatusesAPI api;
    final int count;
    final int page;
    final RequestListener listener;

    HotRetryClickListener(HotFragment fragment, StatusesAPI api, int count, int page, RequestListener listener) {
        this.fragment = fragment;
        this.api = api;
        this.count = count;
        this.page = page;
        this.listener = listener;
    }

    public void onClick(View view) {
        this.fragment.rootView.setVisibility(View.VISIBLE);
        // Repeats the request as it was, so the answer is handled the same way.
        this.api.publicTimeline(this.count, this.page, false, this.listener);
    }
}
