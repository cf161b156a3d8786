/*
 * Shows the signed-in user's profile page. Header fields and counts come from preferences, and
 * below them a recycler shows that user's own timeline. initData runs bindProfile before
 * loadStatuses, and the order matters: loadStatuses falls back to the userName that bindProfile
 * set when no uid is stored. One cached status is shown first, and the userTimeline response then
 * goes to HomePageRequestListener. The counter rows and section links each open another activity
 * through one click handler that maps view ids to activity classes.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.galtanex.weibo.view.ContentLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

@ContentView(R.layout.activity_homepage)
public class HomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen name from preferences. It is also the lookup key for the timeline request when no uid
     * is stored.
     */
    String userName;

    @ContentWidget(R.id.tv_home_more)
    private TextView moreText;
    @ContentWidget(R.id.tv_home_hot)
    private TextView hotText;
    @ContentWidget(R.id.tv_home_coll)
    private TextView hotStatusText;

    @ContentWidget(R.id.icon)
    private ImageView avatarView;
    @ContentWidget(R.id.name)
    private TextView nameView;
    @ContentWidget(R.id.desc)
    private TextView descView;
    @ContentWidget(R.id.ll_status)
    private LinearLayout statusLayout;
    @ContentWidget(R.id.count_status)
    private TextView statusCount;
    @ContentWidget(R.id.ll_friends)
    private LinearLayout friendsLayout;
    @ContentWidget(R.id.count_friends)
    private TextView friendsCount;
    @ContentWidget(R.id.ll_followers)
    private LinearLayout followersLayout;
    @ContentWidget(R.id.count_followers)
    private TextView followersCount;
    @ContentWidget(R.id.ll_collection)
    private LinearLayout collectionLayout;
    @ContentWidget(R.id.count_collection)
    private TextView collectionCount;
    @ContentWidget(R.id.rl_status_count)
    private TextView statusTitle;

    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.rl_more_status)
    private RelativeLayout moreStatusLayout;
    @ContentWidget(R.id.rl_hotFriends)
    private RelativeLayout hotFriendsLayout;
    /**
     * Bound to rl_newFriends, which onClick sends to HotStatusActivity, so go by the id rather
     * than the field name.
     */
    @ContentWidget(R.id.rl_newFriends)
    private RelativeLayout hotStatusLayout;

    /**
     * Raw list backing the timeline adapter. The int statuses inside bindProfile is a separate
     * local count that shadows it.
     */
    ArrayList statuses;
    TimelineAdapter statusAdapter;

    private RequestListener requestListener = new HomePageRequestListener(this);

    private void bindProfile() {
        // Every value has a default, so a profile that was never saved shows an empty name, zero
        // counts and the placeholder description instead of failing.
        userName = preferences.getString("name", "");
        String desc = preferences.getString("desc", "");
        String url = preferences.getString("url", "");
        int followers = preferences.getInt("followers_count", 0);
        int friends = preferences.getInt("friends_count", 0);
        int statuses = preferences.getInt("statuses_count", 0);
        int favourites = preferences.getInt("favourites_count", 0);
        ImageLoader.getInstance().displayImage(url, avatarView, displayOptions);
        nameView.setText(userName);
        descView.setText(TextUtils.isEmpty(desc) ? "暂无描述" : desc);
        statusCount.setText(String.valueOf(statuses));
        friendsCount.setText(String.valueOf(friends));
        followersCount.setText(String.valueOf(followers));
        collectionCount.setText(String.valueOf(favourites));
        // The section title repeats the status count, e.g. 12 statuses gives a title ending in
        // "(12)".
        statusTitle.setText("微博 (" + statuses + ")");
        // Click listeners are attached here, after the header is filled.
        bindClicks();
        if (useCustomTypeface) {
            nameView.setTypeface(customTypeface);
            descView.setTypeface(customTypeface);
            statusCount.setTypeface(customTypeface);
            friendsCount.setTypeface(customTypeface);
            followersCount.setTypeface(customTypeface);
            collectionCount.setTypeface(customTypeface);
            statusTitle.setTypeface(customTypeface);
            hotStatusText.setTypeface(customTypeface);
            hotText.setTypeface(customTypeface);
            moreText.setTypeface(customTypeface);
        }
    }

    private void bindClicks() {
        statusLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        followersLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        moreStatusLayout.setOnClickListener(this);
        hotFriendsLayout.setOnClickListener(this);
        hotStatusLayout.setOnClickListener(this);
    }

    private void loadStatuses() {
        statuses = new ArrayList();
        loadCachedStatus();
        // An empty uid selects the name-based overload below; otherwise the uid is parsed and the
        // id-based overload is used. Both ask for 50 statuses of page 1, with the remaining
        // arguments 0 or false.
        String userId = preferences.getString("uid", "");
        StatusesAPI statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        if (TextUtils.isEmpty(userId)) {
            statusesApi.userTimeline(userName, 0L, 0L, 50, 1, false, 0, false, requestListener);
        } else {
            statusesApi.userTimeline(Long.parseLong(userId), 0L, 0L, 50, 1, false, 0, false, requestListener);
        }
    }

    private void loadCachedStatus() {
        List cachedList = readCachedStatuses("all_mystatus_json");
        if (cachedList != null) {
            // Only the first cached status is added, so until the request returns the timeline
            // shows a single item.
            statuses.add(cachedList.get(0));
            showStatuses();
        }
    }

    final void showStatuses() {
        // Built anew on each call around the current statuses list.
        statusAdapter = new TimelineAdapter(this, statuses, imageLoader);
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(statusAdapter);
        // Each row scales in over 500 ms with an overshoot. setFirstOnly(false) replays this
        // whenever a row is bound again.
        adapter.setDuration(500);
        adapter.setFirstOnly(false);
        adapter.setInterpolator(new OvershootInterpolator());
        // The item listener gets the animation wrapper, not the bare adapter, together with this
        // activity.
        statusAdapter.setListener(new HomePageListener(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        // ContentLayoutManager is used here in place of the plain LinearLayoutManager the list
        // screens use.
        recyclerView.setLayoutManager(new ContentLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 4)));
        // Universal Image Loader pauses image loading while the list scrolls and while it flings,
        // and resumes when it settles.
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindProfile();
        loadStatuses();
    }

    @Override
    public void onClick(View v) {
        Class target = null;
        // The status counter and the more-statuses row both lead to AllStatusActivity.
        // rl_hotFriends opens NewFriendsActivity and rl_newFriends opens HotStatusActivity.
        switch (v.getId()) {
            case R.id.ll_status:
            case R.id.rl_more_status:
                target = AllStatusActivity.class;
                break;
            case R.id.ll_friends:
                target = FriendshipsActivity.class;
                break;
            case R.id.ll_followers:
                target = FollowersActivity.class;
                break;
            case R.id.ll_collection:
                target = FavoriteActivity.class;
                break;
            case R.id.rl_hotFriends:
                target = NewFriendsActivity.class;
                break;
            case R.id.rl_newFriends:
                target = HotStatusActivity.class;
                break;
        }
        openActivity(this, target);
    }
}
