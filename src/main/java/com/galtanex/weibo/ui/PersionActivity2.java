/*
 * Shows a Weibo user's profile header, made of name, location, description, count and gender
 * views, above their recent statuses. initData chooses the user from a link's query parameter or
 * from intent extras. It then sends two SDK requests, through loadUserInfo and loadTimeline, which
 * are answered through Persion2UserListener and Persion2StatusListener. showStatuses builds or
 * refreshes the animated timeline list and makes it visible. The friends, followers and
 * status-count views get their own click listeners, and the floating button reloads the timeline
 * and queues a delayed runnable.
 */
package com.galtanex.weibo.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.view.CircleImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 用户的微博信息
 * 运用SwipeBackLayout实现右滑关闭Activity
 */
@ContentView(R.layout.activity_persion2)
public class PersionActivity2 extends BaseActivity implements View.OnClickListener {

    @ContentWidget(R.id.toolbar)
    private Toolbar toolbar;
    @ContentWidget(R.id.ctbLayout)
    private CollapsingToolbarLayout collapsingToolbar;

    @ContentWidget(R.id.user_icon)
    CircleImageView userIcon;
    @ContentWidget(R.id.user_friends)
    TextView userFriends;
    @ContentWidget(R.id.user_followers)
    TextView userFollowers;

    @ContentWidget(R.id.tv_followers)
    private TextView followersText;
    @ContentWidget(R.id.tv_friends)
    private TextView friendsText;
    @ContentWidget(R.id.tv_status_count)
    private TextView statusCountText;

    @ContentWidget(R.id.user_gender)
    ImageView userGender;
    @ContentWidget(R.id.user_name)
    TextView userName;
    @ContentWidget(R.id.user_location)
    TextView userLocation;
    @ContentWidget(R.id.user_desc)
    TextView userDesc;
    @ContentWidget(R.id.user_status_count)
    TextView userStatusCount;

    @ContentWidget(R.id.fabBtn)
    FloatingActionButton fab;

    /**
     * Only the scheme is compared in initData; the host is not checked.
     */
    private static final Uri PROFILE_URI =
            Uri.parse("ayit://sina_profile");

    private String uid;
    private String screenName;

    @ContentWidget(R.id.recyclerView)
    RecyclerView recyclerView;
    TimelineAdapter adapter;
    StatusesAPI statusesAPI;
    ArrayList statuses;

    @ContentWidget(R.id.rl_loading)
    RelativeLayout loadingLayout;
    @ContentWidget(R.id.tv_alert)
    TextView alertText;
    @ContentWidget(R.id.person_bg)
    ImageView personBg;

    boolean clicked = false;
    boolean fabHidden = true;

    ScaleInAnimationAdapter animAdapter;

    private RequestListener userListener = new Persion2UserListener(this);

    private RequestListener timelineListener = new Persion2StatusListener(this);

    /**
     * Requests up to 50 statuses from page 1. With a null or empty uid the request goes by
     * screenName; a non-empty uid must be numeric or parseLong throws NumberFormatException.
     * statusesAPI is kept because onClick sends the same request through it.
     */
    private void loadTimeline() {
        statusesAPI = new StatusesAPI(this, "YOUR_APP_KEY", accessToken);
        if (TextUtils.isEmpty(uid)) {
            statusesAPI.userTimeline(screenName, 0, 0, 50, 1, false, 0, false, timelineListener);
        } else {
            statusesAPI.userTimeline(Long.parseLong(uid), 0, 0, 50,
                    1, false, 0, false, timelineListener);
        }
    }

    /**
     * Chooses the user exactly as loadTimeline does; the UsersAPI here is a local and is not kept.
     */
    private void loadUserInfo() {
        UsersAPI userApi = new UsersAPI(this, "YOUR_APP_KEY", accessToken);
        if (TextUtils.isEmpty(uid)) {
            userApi.show(screenName, userListener);
        } else {
            userApi.show(Long.parseLong(uid), userListener);
        }
    }

    /**
     * The first run attaches a ScaleInAnimationAdapter wrapping a new TimelineAdapter. Later runs
     * pass the current statuses to the existing adapter and notify through the wrapper that the
     * RecyclerView watches.
     */
    final void showStatuses() {
        if (adapter == null) {
            adapter = new TimelineAdapter(PersionActivity2.this, statuses, imageLoader);
            animAdapter = new ScaleInAnimationAdapter(adapter);
            // Each bound row scales in over 200 ms, and setFirstOnly(false) repeats this for rows
            // scrolled back into view; no interpolator is set here.
            animAdapter.setDuration(200);
            animAdapter.setFirstOnly(false);
            adapter.setListener(new Persion2AdapterListener(this));
            recyclerView.setAdapter(animAdapter);
            // Only when the adapter is first built, the button slides from its 400 px start to -20
            // over 500 ms after a 400 ms delay.
            fab.animate().translationY(-20.0f).setDuration(500)
                    .setStartDelay(400);
        } else {
            adapter.setStatuses(statuses);
            animAdapter.notifyDataSetChanged();
        }
        // On both paths the list is made visible and the loading layer is hidden.
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // The @ContentWidget fields are assigned nowhere else in this class, so injection has to
        // come before every use of them below.
        ViewInjector.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The theme color appears on the toolbar only as the scrim that CollapsingToolbarLayout
        // shows once the header collapses.
        collapsingToolbar.setContentScrim(new ColorDrawable(themeColor));
        fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        recyclerView.setLayoutManager(new LinearLayoutManager(PersionActivity2.this));

        fab.setOnClickListener(this);
        // Keeps the button 400 px below its place until showStatuses slides it up.
        fab.setTranslationY(400);

        userFriends.setOnClickListener(new PersionFriendshipsClickListener(this));
        userFollowers.setOnClickListener(new PersionFollowersClickListener(this));

        //设置UI的字体
        if (useCustomTypeface) {
            userName.setTypeface(customTypeface);
            userDesc.setTypeface(customTypeface);
            userLocation.setTypeface(customTypeface);
            userStatusCount.setTypeface(customTypeface);

            userFriends.setTypeface(customTypeface);
            userFollowers.setTypeface(customTypeface);

            followersText.setTypeface(customTypeface);
            friendsText.setTypeface(customTypeface);
            statusCountText.setTypeface(customTypeface);
        }
        // The three count values take the theme color whether or not the custom typeface is
        // enabled.
        userFollowers.setTextColor(themeColor);
        userFriends.setTextColor(themeColor);
        userStatusCount.setTextColor(themeColor);

        userStatusCount.setOnClickListener(new PersionAllStatusClickListener(this));

        // Image loading pauses during scroll and fling, and scroll events still reach
        // Persion2ScrollListener.
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, new Persion2ScrollListener(PersionActivity2.this)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //个人微博信息
        Uri data = getIntent().getData();
        // For a link with the matching scheme, the "uid" query value is trimmed into screenName
        // and uid is left null, so both requests use the screen name. Otherwise both extras are
        // read, and a non-empty uid is preferred.
        if (data != null && PROFILE_URI.getScheme().equals(data.getScheme())) {
            screenName = data.getQueryParameter("uid").toString().trim();
            Log.i("uid--getdata", screenName);
        } else {
            uid = getIntent().getStringExtra("uid");
            screenName = getIntent().getStringExtra("screen_name");
            Log.i("uid--getStringExtra", String.valueOf(uid));
        }

        // The list is created before either request is sent.
        statuses = new ArrayList();
        collapsingToolbar.setTitle(screenName);
        loadUserInfo();
        loadTimeline();
    }

    @Override
    public void onClick(View v) {
        // Over 600 ms the button grows to 1.5 times its size while fading to fully transparent.
        fab.animate().scaleX(1.5f).scaleY(1.5f).alpha(0.0f).setDuration(600).start();
        clicked = true;

        // This relies on the statusesAPI created in loadTimeline, so initData must have run first.
        if (TextUtils.isEmpty(uid)) {
            statusesAPI.userTimeline(screenName, 0, 0, 50, 1, false, 0, false, timelineListener);
        } else {
            statusesAPI.userTimeline(Long.parseLong(uid), 0, 0, 50,
                    1, false, 0, false, timelineListener);
        }

        // A no-argument Handler binds to the looper of the calling UI thread, so the runnable runs
        // there after 3000 ms.
        new Handler().postDelayed(new Persion2AnimationRunnable(this), 3000);
    }
}
