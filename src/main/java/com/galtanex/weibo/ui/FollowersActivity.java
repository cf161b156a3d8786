/*
 * Shows the account's followers in a pull-to-refresh list. initData creates the FriendshipsAPI,
 * shows any follower list cached as JSON under "followers_json", then requests followers for the
 * stored uid through followersListener. onRefresh repeats the request with the boolean argument
 * false. showFollowers builds a fresh FriendshipsAdapter and slide-in wrapper on every call and
 * hides the loading indicators, and showEmpty clears the list before showing it.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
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

/**
 * Binds activity_friendships as the layout; followers is the single list that every display path
 * reads.
 */
@ContentView(R.layout.activity_friendships)
public class FollowersActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    @ContentWidget(R.id.toolbar_friendships) private Toolbar toolbar;
    @ContentWidget(R.id.swipLayout) SwipeRefreshLayout swipeLayout;
    @ContentWidget(R.id.recyclerView) private RecyclerView recyclerView;
    @ContentWidget(R.id.rl_loading) RelativeLayout loadingLayout;
    FriendshipsAPI friendshipsApi;
    // 粉丝列表
    List followers;
    String uid;
    /**
     * One listener serves both the first load and each refresh.
     */
    private RequestListener followersListener = new FollowersRequestListener(this);

    /**
     * 读缓存中粉丝列表
     */
    private void loadCachedFollowers(){
        List cachedFollowers = readCachedList("followers_json");
        // Cached users are copied into followers, so showEmpty can later clear them without
        // touching the parsed list.
        if (cachedFollowers != null) {
            followers.addAll(cachedFollowers);
            showFollowers();
        }
    }

    /**
     * 显示粉丝列表
     */
     final void showFollowers(){
        // Each call replaces the adapter instead of notifying the old one, so the list is redrawn
        // from the current followers; the false first-only flag animates every row as it appears.
        FriendshipsAdapter followersAdapter = new FriendshipsAdapter(FollowersActivity.this, followers, friendshipsApi, true);
        SlideInRightAnimationAdapter slideAdapter = new SlideInRightAnimationAdapter(followersAdapter);
        slideAdapter.setDuration(200);
        slideAdapter.setFirstOnly(false);
        recyclerView.setAdapter(slideAdapter);
        hideLoading();
    }

    /**
     * Hide loading layout, stop refresh
     */
    final void hideLoading(){
        // Stops the refresh spinner only when it is running, then hides the first-load layout.
        if (swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * No followers: an empty list replaces any cached one.
     */
    final void showEmpty(){
        // Clearing and then reusing showFollowers drops the cached rows and still hides the
        // loaders.
        followers.clear();
        showFollowers();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("我的粉丝");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 2)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        followers = new ArrayList();
        // Created before the cached rows, whose follow buttons use it.
        friendshipsApi = new FriendshipsAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        // 先读取缓存
        loadCachedFollowers();
        // uid must be a stored decimal id; Long.parseLong throws NumberFormatException on the ""
        // default.
        uid = preferences.getString("uid", "");
        friendshipsApi.followers(Long.parseLong(uid), 50, 0, true, followersListener);
    }
    protected List readCachedList(String cacheKey){
        String cachedJson = preferences.getString(cacheKey, "");
        // With no cache the method returns null, which loadCachedFollowers treats as nothing to
        // show; a parsed list is returned as it is.
        if (cachedJson.equals("")) {
            return null;
        }else{
            UserList userList = UserList.parse(cachedJson);
            return userList.users;
        }
    }
    @Override
    public void onRefresh() {
        // Same request as in initData, except that the boolean argument is false.
        friendshipsApi.followers(Long.parseLong(uid), 50, 0, false, followersListener);
    }
}
