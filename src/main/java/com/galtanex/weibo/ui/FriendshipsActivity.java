/*
 * Lists the users the signed-in account follows. initData first shows any list cached in
 * preferences under "friendships_json", then asks the friendships API for the account stored as
 * "uid", 50 per request with cursor 0. Pull-to-refresh sends that same request again. Responses go
 * to FriendshipsRequestListener, which is built from this activity when the fields are
 * initialized. showFriends is package-visible, so classes in this package can call it.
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
import com.galtanex.weibo.adapter.FriendshipsAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.UserList;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@ContentView(R.layout.activity_friendships)
public class FriendshipsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ContentWidget(R.id.toolbar_friendships)
    private Toolbar toolbar;
    @ContentWidget(R.id.swipLayout)
    SwipeRefreshLayout refreshLayout;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.rl_loading)
    RelativeLayout loadingLayout;

    /**
     * Raw list backing the adapter. Cached users are appended here, and showFriends hands this
     * same list to each new adapter.
     */
    List friends;

    FriendshipsAPI friendshipsApi;
    String userId;

    private RequestListener requestListener = new FriendshipsRequestListener(this);

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("我的关注");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 2)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        friends = new ArrayList();
        // Created before the cached rows, whose unfollow buttons use it.
        friendshipsApi = new FriendshipsAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        loadCachedFriends();
        // Read after the cache is shown. Both requests below parse it as a long.
        userId = preferences.getString("uid", "");
        friendshipsApi.friends(Long.parseLong(userId), 50, 0, false, requestListener);
    }

    private void loadCachedFriends() {
        List cachedFriends = readCachedList("friendships_json");
        if (cachedFriends != null) {
            friends.addAll(cachedFriends);
            showFriends();
        }
    }

    final void showFriends() {
        // A new adapter is built on every call rather than refreshed, so the rows reflect the
        // current contents of friends.
        FriendshipsAdapter adapter = new FriendshipsAdapter(this, friends, friendshipsApi, false);
        SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(adapter);
        // setFirstOnly(false) plays the slide-in animation each time a row is bound, not only on
        // its first appearance.
        animationAdapter.setFirstOnly(false);
        recyclerView.setAdapter(animationAdapter);
        // Stops the pull-to-refresh spinner if one is running, and removes the loading overlay in
        // every case.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
    }

    protected List readCachedList(String key) {
        String friendsJson = preferences.getString(key, "");
        // An empty preference means nothing was cached and yields null, which loadCachedFriends
        // treats as no rows to show. Otherwise the JSON is parsed as a UserList and its users are
        // returned.
        return friendsJson.equals("") ? null : UserList.parse(friendsJson).users;
    }

    @Override
    public void onRefresh() {
        // Uses the same uid, count and cursor as the first load, so a refresh fetches the first
        // page again.
        friendshipsApi.friends(Long.parseLong(userId), 50, 0, false, requestListener);
    }
}
