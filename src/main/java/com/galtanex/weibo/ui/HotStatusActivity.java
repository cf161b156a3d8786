/*
 * Shows a list of hot favorited statuses from the suggestions API. A copy cached in preferences
 * under "sys_hotstatus" is displayed first, then favoritesHot is requested with
 * HotStatusRequestListener as the receiver. Pull-to-refresh sets refreshing and repeats the
 * request with the same arguments. showHotStatuses keeps one TimelineAdapter for the activity's
 * life and only swaps its data on later calls.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.StatusArray;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.SuggestionsAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

@ContentView(R.layout.activity_hotstatus)
public class HotStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ContentWidget(R.id.toolbar_hotstatus)
    private Toolbar toolbar;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.swipLayout)
    private SwipeRefreshLayout refreshLayout;
    @ContentWidget(R.id.tv_alert)
    TextView alertText;
    @ContentWidget(R.id.rl_loading)
    private RelativeLayout loadingLayout;

    ArrayList hotStatuses;
    SuggestionsAPI suggestionsApi;

    /**
     * Created on the first showHotStatuses call and reused afterwards. While it is null, nothing
     * has been displayed yet.
     */
    TimelineAdapter adapter;

    /**
     * Set in onRefresh before the request goes out, so it is already true by the time any response
     * arrives.
     */
    boolean refreshing = false;

    private RequestListener requestListener = new HotStatusRequestListener(this);

    private void loadCachedHot() {
        // Without a cached value, the default "[]" is parsed instead. The null check then decides
        // whether the cached list is shown.
        List hot = StatusArray.parse(preferences.getString("sys_hotstatus", "[]")).statuses;
        if (hot != null) {
            hotStatuses.addAll(hot);
            showHotStatuses();
        }
    }

    final void showHotStatuses() {
        // The first call wraps the new adapter in a 500 ms overshoot scale-in animation and
        // attaches it. Later calls pass the list to setStatuses, so the same adapter and animation
        // wrapper stay attached.
        if (adapter == null) {
            adapter = new TimelineAdapter(this, hotStatuses, imageLoader);
            ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            animationAdapter.setDuration(500);
            animationAdapter.setFirstOnly(false);
            animationAdapter.setInterpolator(new OvershootInterpolator());
            recyclerView.setAdapter(animationAdapter);
        } else {
            adapter.setStatuses(hotStatuses);
        }
        hideLoading();
    }

    final void hideLoading() {
        // Stops the spinner only when a refresh is running, then hides the loading overlay. This
        // runs after every display.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("热门收藏");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 4)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before loadCachedHot appends to it.
        hotStatuses = new ArrayList();
        loadCachedHot();
        // Created after the cache is shown and kept in a field because onRefresh reuses it.
        suggestionsApi = new SuggestionsAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        suggestionsApi.favoritesHot(20, 1, requestListener);
    }


    @Override
    public void onRefresh() {
        refreshing = true;
        suggestionsApi.favoritesHot(20, 1, requestListener);
    }
}
