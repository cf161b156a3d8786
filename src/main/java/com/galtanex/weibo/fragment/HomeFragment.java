/*
 * Shows the friends timeline in a pull-to-load list, one page of statusCount statuses at a time.
 * initData resets the paging state and shows the cached response if there is one, otherwise it
 * starts the first load. onRefresh and onLoadMore call requestTimeline, and HomeRequestListener
 * either replaces the list (refreshing) or appends to it, then calls showStatuses, which rebuilds
 * the adapter. The flags loading and endReached are shared with that listener and read back by
 * PullToLoadView through isLoading and hasLoadedAllItems.
 */
package com.galtanex.weibo.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;

/**
 * 上拉加载的fragment
 */
public class HomeFragment extends BaseFragment implements com.srx.widget.PullCallback {
    @ContentWidget(R.id.pullToLoadView)
    PullToLoadView pullToLoadView;

    StatusesAPI weiboApi;
    View rootView;

    RecyclerView recyclerView;
    TimelineAdapter adapter;

    /**
     * Shared with HomeRequestListener, which clears and appends to it. It is recreated empty in
     * initData.
     */
    ArrayList statuses;
    /**
     * Page last requested. It starts at 1 and onLoadMore() raises it by one each time.
     */
    int page = 1;

    /**
     * Set by requestTimeline, and cleared by showStatuses or by the error path in
     * HomeRequestListener.
     */
    boolean loading = false;
    boolean endReached = false;


    /**
     * 是否在刷新
     */
    boolean refreshing = false;

    /**
     * Set by HomeRequestListener before showStatuses, so only lists shown from a network answer
     * get an AnimationCallback.
     */
    boolean fromNetwork = false;

    /**
     * Read and flipped by HomeScrollListener to track the FAB's state.
     */
    boolean fabHidden = true;


    @Override
    protected View createView(LayoutInflater inflater,
                              ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home, null);

        // Fills pullToLoadView, so this must run before the getRecyclerView call below.
        ViewInjector.inject(this, rootView);


        recyclerView = pullToLoadView.getRecyclerView();
        pullToLoadView.setColorSchemeColors(themeColor);

        LinearLayoutManager manger = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manger);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(context, 3.0F)));

        pullToLoadView.isLoadMoreEnabled(true);
        // This fragment answers the widget's refresh, load-more and state queries.
        pullToLoadView.setPullCallback(this);

        //滚动或快速滑动时暂停加载图片
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, new HomeScrollListener(this)));
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fromNetwork = false;
        refreshing = false;
        page = 1;
        dataLoaded = false;
        statuses = new ArrayList();
        // Built before loadCachedStatuses, which may start the first load and so lead to
        // requestTimeline using weiboApi.
        weiboApi = new StatusesAPI(context, "YOUR_APP_KEY", accessToken);
        loadCachedStatuses();

        Log.i("onload", "init---" + page);
    }

    /**
     * 第一次加载数据
     */
    private void loadCachedStatuses() {
        // HomeRequestListener stores every non-empty response under this key. A null result means
        // nothing is cached, so the first load is started instead.
        List timeline = loadCached("homestatus_json");
        if (timeline != null) {
            statuses.addAll(timeline);
            this.showStatuses();
        } else {
            startFirstLoad();
        }
    }

    public void startFirstLoad() {
        pullToLoadView.initLoad();
    }

    final void showStatuses() {
        adapter = new TimelineAdapter(context, this.statuses, this.imageLoader);
        // Depending on prefs this may return null, and then the plain adapter is set directly.
        final AnimationAdapter animAdapter = AppUtil.createAnimationAdapter(this.prefs, this.adapter);
        this.recyclerView.setAdapter(animAdapter != null ? animAdapter : this.adapter);

        if (fromNetwork) {
            this.adapter.setListener(new AnimationCallback(this, animAdapter));
        }

        // Keeps the view at the end of the earlier pages. With statusCount 20, after page 3 it
        // goes to 2 * 20 - 1 = 39, the last item of page 2, however short page 3 is. Page 1 is
        // skipped, so a refresh stays at the top.
        if (page != 1) {
            // For example page 2 with statusCount 20 gives 1 * 20 - 1 = 19.
            recyclerView.scrollToPosition((page - 1) * statusCount - 1);
        }

        pullToLoadView.setComplete();
        // Cleared only after the adapter is set, so isLoading() reports a load in progress until the page
        // is on screen.
        loading = false;

        // Lets BaseFragment's updateLoadingState switch from the loading view to the content.
        this.dataLoaded = true;
        this.updateLoadingState();
    }


    private void requestTimeline(int page) {
        loading = true;
        // Asks for statusCount statuses of the given page. The answer arrives in requestListener.
        weiboApi.friendsTimeline(0L, 0L, this.statusCount, page, false, 0, false, requestListener);
    }

    /**
     * One listener serves every request, so it reads refreshing and page at the moment the
     * response arrives.
     */
    RequestListener requestListener = new HomeRequestListener(this);

    /**
     * It asks for the next page, and because refreshing stays false the
     * response is appended.
     */
    @Override
    public void onLoadMore() {
        page = page + 1;
        requestTimeline(page);
        Log.i("onload", "onLoadMore" + page);
    }

    @Override
    public void onRefresh() {
        // Makes HomeRequestListener clear the list before adding page 1.
        refreshing = true;
        page = 1;
        Log.i("onload", "onRefresh--" + page);
        requestTimeline(page);
        // Reopens paging after a refresh, because an empty page had ended it.
        endReached = false;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return endReached;
    }


}
