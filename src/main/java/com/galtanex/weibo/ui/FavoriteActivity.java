/*
 * Shows the account's favorited statuses in a pull-to-refresh list. initData first parses cached
 * JSON under "favorite_json" into the favorites list and shows it, then requests the first page of
 * 50 through FavoritesAPI with favoritesListener. onRefresh repeats that request with refreshing
 * set. updateList builds the TimelineAdapter and its scale-in wrapper once and afterwards only
 * pushes the current list. It shows a success toast when a refresh was pending and hides both
 * loading indicators.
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
import android.widget.TextView;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FavoritesAPI;
import com.sina.weibo.sdk.openapi.models.Favorite;
import com.sina.weibo.sdk.openapi.models.FavoriteList;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 微博收藏列表
 */
@ContentView(R.layout.activity_favorite)
public class FavoriteActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener{
    @ContentWidget(R.id.toolbar_favorite) private Toolbar toolbar;
    @ContentWidget(R.id.swipLayout) private SwipeRefreshLayout swipeLayout;
    @ContentWidget(R.id.recyclerView) private RecyclerView recyclerView;
    @ContentWidget(R.id.rl_loading) private RelativeLayout loadingLayout;
    @ContentWidget(R.id.alert) TextView alertText;
    private boolean refreshing = false;
    /**
     * Holds the statuses, not the Favorite wrappers; readCachedList appends to it, and the adapter
     * receives this same list.
     */
    ArrayList favorites;
    // API modules
    FavoritesAPI favoritesApi;
    private int pageSize = 50;
    private int pageNumber = 1;
    TimelineAdapter favoriteAdapter;
    ScaleInAnimationAdapter animationAdapter;

    /**
     * One listener serves both the first load and every refresh.
     */
    private RequestListener favoritesListener = new FavoriteRequestListener(this);

    /**
     * 先读取缓存
     */
    private void loadCachedFavorites() {
        // readCachedList fills favorites as a side effect and returns that same list, so
        // updateList needs no argument; a missing or empty cache leaves the loading layout
        // visible.
        List cachedFavorites = readCachedList("favorite_json");
        // 缓存非空时才显示
        if (cachedFavorites != null && cachedFavorites.size() > 0){
            updateList();
        }
    }

    /**
     * 显示收藏列表项
     */
    final void updateList() {
        // The first call creates the adapter pair; later calls reuse it and only hand over the
        // current list.
        if (favoriteAdapter == null){
            favoriteAdapter = new TimelineAdapter(FavoriteActivity.this, favorites, imageLoader);
            animationAdapter = new ScaleInAnimationAdapter(favoriteAdapter);
            animationAdapter.setDuration(200);
            // false makes rows animate each time they appear, not only the first time.
            animationAdapter.setFirstOnly(false);
            favoriteAdapter.setListener(new FavoriteAdapterListener(this));
            recyclerView.setAdapter(animationAdapter);
        }else{
            animationAdapter.notifyDataSetChanged();
            favoriteAdapter.setStatuses(favorites);
        }
        // Only a pull-to-refresh shows the toast; the flag is reset so later updates stay quiet.
        if (refreshing) { // 刷新完成
            Toast.makeText(this, "刷新成功!", Toast.LENGTH_SHORT).show();
            refreshing = false;
        }
        hideLoading();
    }
    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("我的收藏");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        // Layout manager for recyclerView
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 4)));
        // Image loading pauses while the list scrolls and while it flings.
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化
        favorites = new ArrayList();
        // 读取缓存微博
        loadCachedFavorites();
        // API初始化
        favoritesApi = new FavoritesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        favoritesApi.favorites(pageSize, pageNumber, favoritesListener);
    }
    protected List readCachedList(String cacheKey) {
        String cachedJson = preferences.getString(cacheKey, "");
        // With no cache the method returns null rather than an empty list.
        if (cachedJson.equals("")) {
            return null;
        }else{
            FavoriteList fl = FavoriteList.parse(cachedJson);
            // Each Favorite's status is appended to favorites rather than replacing its contents.
            if (fl.favoriteList != null && fl.favoriteList.size() > 0) {
                for (Favorite fa : fl.favoriteList) {
                    favorites.add(fa.status);
                }
            }
            return favorites;
        }
    }
    public void hideLoading(){
        // Stops the refresh spinner only when it is running, then hides the first-load layout.
        if (swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
        loadingLayout.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh() {
        // 下拉进行刷新
        refreshing = true;
        // Always page 1 with the same size, so a refresh reloads the newest favorites.
        favoritesApi.favorites(pageSize, pageNumber, favoritesListener);
    }
}
