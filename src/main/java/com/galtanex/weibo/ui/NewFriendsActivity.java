/*
 * Shows suggested popular users in the same layout as the followed-users screen. Any list cached
 * under "hotPerson" is displayed first, then usersHot is requested for the default category with
 * NewFriendsRequestListener as the receiver. Pull-to-refresh repeats that request. showUsers
 * creates the adapter once, only pushes the users list into it on later calls, and then hides the
 * loading views.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.HotFriendsAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.UserArray;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.SuggestionsAPI;
import com.sina.weibo.sdk.openapi.legacy.SuggestionsAPI.USER_CATEGORY;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses activity_friendships, so the widget ids below are the ones that screen uses.
 */
@ContentView(R.layout.activity_friendships)
public class NewFriendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ContentWidget(R.id.toolbar_friendships)
    private Toolbar toolbar;
    @ContentWidget(R.id.swipLayout)
    private SwipeRefreshLayout refreshLayout;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.rl_loading)
    private RelativeLayout loadingLayout;

    /**
     * Raw list passed to the adapter when it is created and to setUsers afterwards.
     */
    List users;
    HotFriendsAdapter adapter;

    SuggestionsAPI suggestionsApi;

    private RequestListener requestListener = new NewFriendsRequestListener(this);

    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        // The spinner is stopped only when a refresh is in progress; the overlay is hidden every
        // time.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    private void loadCachedUsers() {
        List cachedList = readCachedList("hotPerson");
        if (cachedList != null) {
            users.addAll(cachedList);
            showUsers();
        }
    }

    final void showUsers() {
        // A null adapter means this is the first display. The adapter is attached once, and later
        // calls only hand it the list via setUsers.
        if (adapter == null) {
            adapter = new HotFriendsAdapter(this, users);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setUsers(users);
        }
        hideLoading();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("好友关注动态");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 2)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before loadCachedUsers appends the cache to it.
        users = new ArrayList();
        loadCachedUsers();
        suggestionsApi = new SuggestionsAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        suggestionsApi.usersHot(USER_CATEGORY.DEFAULT, requestListener);
    }

    protected List readCachedList(String key) {
        String friendsJson = preferences.getString(key, "");
        // An empty preference yields null and nothing is shown. Otherwise the JSON is parsed as a
        // UserArray, not the UserList used by the followed-users screen.
        return friendsJson.equals("") ? null : UserArray.parse(friendsJson).users;
    }

    @Override
    public void onRefresh() {
        // Same category and listener as the first load, so a refresh fetches the same suggestion
        // set again.
        suggestionsApi.usersHot(USER_CATEGORY.DEFAULT, requestListener);
    }
}
