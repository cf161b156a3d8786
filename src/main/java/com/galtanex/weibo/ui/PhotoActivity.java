/*
 * Shows, in a three-column staggered grid, the pictures attached to a user's statuses and to the
 * statuses those repost. initData first fills photoUrls from the cached "photo_json" statuses,
 * then asks the Weibo API for the user's timeline through PhotoStatusListener. showPhotos builds
 * or updates the grid adapter, and hideLoading clears both loading indicators. A tapped image
 * opens ImagePagerActivity at its position, and pull-to-refresh repeats the timeline request.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.PhotoGridAdapter;
import com.galtanex.weibo.adapter.PhotoItemClickListener;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.Status;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 图片列表展示页面
 *
 */
@ContentView(R.layout.activity_favorite)
public class PhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PhotoItemClickListener {


    @ContentWidget(R.id.toolbar_favorite)
    private Toolbar toolbar;
    @ContentWidget(R.id.swipLayout)
    private SwipeRefreshLayout swipeLayout;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    PhotoGridAdapter photoAdapter;
    StatusesAPI statusesAPI;

    @ContentWidget(R.id.rl_loading)
    RelativeLayout loadingLayout;
    ArrayList photoUrls;
    @ContentWidget(R.id.alert)
    private TextView alertText;
    String uid;
    String name;

    /**
     * Both the first request and every refresh use pageSize and pageNum, so each asks for the same
     * first page of 50.
     */
    private int pageSize = 50;
    private int pageNum = 1;

    private RequestListener listener = new PhotoStatusListener(this);

    /**
     * A null cache result does nothing, which leaves the loading layout shown. Each status adds
     * its own pic_urls first and then its retweet's, in order, and they are appended to photoUrls
     * without clearing it.
     */
    private void collectPhotos() {
        List<Status> list = readCachedStatuses("photo_json");
        if (list != null) {
            ArrayList<String> urlsTemp;
            for (Status s : list) {
                urlsTemp = s.pic_urls;
                if (urlsTemp != null && urlsTemp.size() > 0) {
                    for (String url : urlsTemp) {
                        // replaceAll treats its first argument as a regex, but here it is plain
                        // text, so every "thumbnail" in the URL becomes "large"; for example a
                        // path segment thumbnail/a.jpg becomes large/a.jpg.
                        photoUrls.add(url.replaceAll("thumbnail", "large"));
                    }
                }

                //若存在转发的微博
                if (s.retweeted_status != null) {
                    urlsTemp = s.retweeted_status.pic_urls;
                    if (urlsTemp != null && urlsTemp.size() > 0) {
                        for (String url : urlsTemp) {
                            photoUrls.add(url.replaceAll("thumbnail", "large"));
                        }
                    }
                }
            }

            // With zero URLs the alert text and a toast are shown, loading is hidden, and no
            // adapter is attached.
            if (photoUrls.size() == 0) {
                alertText.setVisibility(View.VISIBLE);
                alertText.setText("暂无数据");
                Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
                hideLoading();
            } else {
                showPhotos();
            }
        }
    }

    final void showPhotos() {
        // The first call creates and attaches the grid adapter; later calls give it the current
        // photoUrls.
        if (photoAdapter == null) {
            photoAdapter = new PhotoGridAdapter(this, photoUrls);
            recyclerView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setUrls(photoUrls);
        }
        // The listener is set on every call, so taps always reach onImageClick whichever branch
        // ran.
        photoAdapter.setItemClickListener(this);
        hideLoading();
    }

    /**
     * Shared by the shown, empty, offline and failed paths. The refresh spinner is stopped only if
     * it is running.
     */
    void hideLoading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("我的相册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        uid = preferences.getString("uid", "");
        name = preferences.getString("name", "example_user");
        // The list must exist before collectPhotos, which appends to it.
        photoUrls = new ArrayList();
        collectPhotos();
        statusesAPI = new StatusesAPI(this, "YOUR_APP_KEY", accessToken);
        // The timeline request goes out after the cached photos are handled. It uses the same
        // arguments and listener as onRefresh.
        statusesAPI.userTimeline(name, 0, 0, pageSize, pageNum, false, 0, true, listener);
    }

    @Override
    public void onImageClick(List urls, int position) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("position", position);
        // The cast is unchecked: the adapter must pass an ArrayList or this line throws
        // ClassCastException. position is the index the pager opens on.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
        startActivity(intent);
        // Replaces the default activity transition with the slide animations.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onRefresh() {
        // A refresh asks for the timeline again; PhotoStatusListener replaces photoUrls.
        if (NetworkUtils.isNetworkAvailable(this)) {
            statusesAPI.userTimeline(name, 0, 0, pageSize, pageNum, false, 0, true, listener);
            Toast.makeText(this, "刷新成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "没有网络，请检查网络！", Toast.LENGTH_SHORT).show();
            // Offline, the spinner started by the swipe gesture is stopped here, since no request
            // will answer it.
            hideLoading();
        }
    }
}
