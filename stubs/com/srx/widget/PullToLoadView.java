package com.srx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Replaces PullLoadView's com.srx.widget.PullToLoadView: a RecyclerView inside a SwipeRefreshLayout
 * (pull down to refresh) with a progress bar at the bottom shown while the next page loads, asked
 * for through PullCallback when the list is scrolled to its last row.
 */
public class PullToLoadView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadMoreProgress;
    private PullCallback callback;
    private boolean loadMoreEnabled;

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreProgress = new ProgressBar(context);
        loadMoreProgress.setVisibility(View.GONE);
        addView(loadMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (atLastRow() && loadMoreEnabled && !callback.isLoading()
                        && !callback.hasLoadedAllItems() && !swipeRefreshLayout.isRefreshing()) {
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    callback.onLoadMore();
                }
            }
        });
    }

    private boolean atLastRow() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        return count > 0 && manager.findLastVisibleItemPosition() >= count - 1;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback callback) {
        this.callback = callback;
    }

    /** Whether reaching the last row asks the callback for the next page. */
    public void isLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** The first load: shows the refresh spinner and asks the callback to refresh. */
    public void initLoad() {
        swipeRefreshLayout.setRefreshing(true);
        callback.onRefresh();
    }

    /** A load ended: hides the refresh spinner and the load-more progress. */
    public void setComplete() {
        swipeRefreshLayout.setRefreshing(false);
        loadMoreProgress.setVisibility(View.GONE);
    }

    public void setColorSchemeColors(int... colors) {
        swipeRefreshLayout.setColorSchemeColors(colors);
    }
}
