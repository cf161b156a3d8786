/*
 * Lists the user's own statuses, using one request of at most 50 statuses. BaseActivity.onCreate
 * calls initView, which wires the toolbar, pull-to-refresh and list, and then initData. initData
 * shows the cached JSON at once and then starts a request. AllStatusRequestListener writes the
 * reply back into statusList and calls showStatuses or hideLoading. onRefresh sets refreshing
 * before loading, and the sort dialog's listener works with sortType. Fields that the listeners
 * use are package-private so those classes can reach them.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

/**
 * All of the user's own statuses (up to 50). The cache "all_mystatus_json" shows first; the sort
 * dialog picks the feature filter of the request (0 all, 1 original, 2 with picture).
 */
@ContentView(R.layout.activity_hotstatus)
public class AllStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * The adapter is given this same list; the request listener clears and refills it in place.
     */
    ArrayList statusList;
    TimelineAdapter adapter;
    /**
     * An index from 0 to 2 that serves both as the dialog's checked item and as the request's
     * feature filter.
     */
    int sortType = 0;
    /**
     * Set only by onRefresh, so the listener tells a pull-to-refresh apart from other loads.
     */
    boolean refreshing = false;

    /**
     * The uid is stored as a string and must parse as a long when present.
     */
    final void loadStatuses() {
        String uid = preferences.getString("uid", "");
        StatusesAPI statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        // As on the profile page: by screen name when no uid is stored.
        if (TextUtils.isEmpty(uid)) {
            // Only page 1 with a count of 50 is requested, so at most 50 statuses are ever shown.
            statusesApi.userTimeline(preferences.getString("name", ""), 0L, 0L, 50, 1, false, sortType, false, new AllStatusRequestListener(this));
        } else {
            statusesApi.userTimeline(Long.parseLong(uid), 0L, 0L, 50, 1, false, sortType, false, new AllStatusRequestListener(this));
        }
    }

    /**
     * The first call builds the adapter. Later calls only pass the refilled list to the adapter,
     * so the RecyclerView keeps a single adapter.
     */
    final void showStatuses() {
        // Built once; later calls hand the list to the existing adapter.
        if (adapter == null) {
            adapter = new TimelineAdapter(this, statusList, imageLoader);
            ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            animationAdapter.setDuration(200);
            // With first-only off, every bound item scales in over 200 ms, not just its first
            // appearance.
            animationAdapter.setFirstOnly(false);
            adapter.setListener(new AllStatusListener(this, animationAdapter));
            recyclerView.setAdapter(animationAdapter);
        } else {
            adapter.setStatuses(statusList);
        }
        hideLoading();
    }

    final void hideLoading() {
        // The spinner is cleared only if it is running, so this method serves both pull-to-refresh
        // and the first load.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("我的微博");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 4)));
        // Image loading pauses while the list is scrolled or flung.
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A cached list is shown before the network reply; readCachedStatuses returns null when
        // nothing is stored.
        statusList = new ArrayList();
        List cached = readCachedStatuses("all_mystatus_json");
        if (cached != null) {
            statusList.addAll(cached);
            showStatuses();
        }
        // The request goes out even when the cache was shown, and a non-empty reply replaces that
        // list.
        loadStatuses();
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request so the listener can tell this load apart and
        // show the refresh toast.
        refreshing = true;
        loadStatuses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_allstatus, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // The dialog opens with the current sortType checked.
            new AlertDialog.Builder(this)
                    .setTitle("微博筛选")
                    .setSingleChoiceItems(new String[]{"全部微博", "原创微博", "图片微博"}, sortType,
                            new AllStatusSortListener(this))
                    .setNegativeButton("取消", null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
