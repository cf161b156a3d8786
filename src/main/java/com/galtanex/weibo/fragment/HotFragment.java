/*
 * Shows the public timeline as one refreshable page. initData shows any cached response at once
 * and still requests page 1. A swipe refresh requests page 1 again. HotRequestListener replaces
 * the whole list with each non-empty answer and calls showStatuses, and on error it can offer
 * showRetrySnackbar, whose button repeats the request through HotRetryClickListener.
 */
package com.galtanex.weibo.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInLeftAnimationAdapter;

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ContentWidget(R.id.swipLayout)
    SwipeRefreshLayout swipeRefresh;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;

    StatusesAPI weiboApi;
    View rootView;
    TimelineAdapter adapter;
    ArrayList statuses;
    private boolean refreshing = false;
    /**
     * Read and flipped by HotScrollListener.
     */
    boolean fabHidden = true;

    /**
     * The arguments are kept in the click listener, so pressing the button repeats the same
     * request with the same count, page and listener.
     */
    final void showRetrySnackbar(StatusesAPI api, int count, int page, RequestListener listener) {
        Snackbar.make(this.rootView, "加载失败，请重试", Snackbar.LENGTH_LONG).setAction("GO", new HotRetryClickListener(this, api, count, page, listener)).show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_hotstatus, null);
        // Fills swipeRefresh and recyclerView, so it must come before their use below.
        ViewInjector.inject(this, this.rootView);

        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeColors(this.themeColor);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(context, 3.0F)));
        //让recyclerview滚动或者快速滑动时不加载图片
        recyclerView.addOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, true, new HotScrollListener
                (this)));
        return this.rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataLoaded = false;
        refreshing = false;
        // Must exist before loadCachedStatuses adds the cached statuses to it.
        statuses = new ArrayList();
        loadCachedStatuses();
        // Built after the cache is shown because showing the cache makes no request.
        weiboApi = new StatusesAPI(context, "YOUR_APP_KEY", accessToken);
        // Requested even when the cache was shown, so the cached list is replaced when a non-empty
        // answer arrives.
        weiboApi.publicTimeline(statusCount, 1, false, requestListener);
    }

    /**
     * 异步下拉请求
     */
    RequestListener requestListener = new HotRequestListener(this);

    private void loadCachedStatuses() {
        // When nothing is cached, the list stays empty until the network answer arrives.
        List timeline = loadCached("hotstatus_json");
        if (timeline != null) {
            statuses.addAll(timeline);
            this.showStatuses();
        }

    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // A refresh always reloads page 1, because this screen has no paging.
        weiboApi.publicTimeline(statusCount, 1, false, requestListener);
    }

    /**
     * 展示数据
     */
    final void showStatuses() {
        this.adapter = new TimelineAdapter(this.context, this.statuses, this.imageLoader);
        SlideInLeftAnimationAdapter animAdapter = new SlideInLeftAnimationAdapter(this.adapter);
        animAdapter.setDuration(200);
        // Plays the slide-in each time a row is bound, not only on its first appearance.
        animAdapter.setFirstOnly(false);
        this.recyclerView.setAdapter(animAdapter);
        this.dataLoaded = true;
        this.updateLoadingState();
        // Stops the spinner of a swipe refresh, which is running when this call comes from a
        // refresh answer.
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);
        }
    }


}
