package com.galtanex.weibo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scroll view: the RecyclerView takes the
 * height of all its items, and the scroll view around it does the scrolling.
 */
public class ContentLayoutManager extends LinearLayoutManager {

    public ContentLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
