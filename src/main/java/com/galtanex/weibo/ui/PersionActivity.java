/*
 * Shows one Weibo user's profile header and recent statuses in a collapsing-toolbar screen.
 * initData picks the user from a link's query parameter or from intent extras. It then sends two
 * SDK requests, through loadUserInfo and loadTimeline, whose RequestListener objects are built
 * with this activity. showStatuses builds the animated RecyclerView adapter from the statuses list
 * on its first run and refreshes it after that. Clicking the floating button fades it out, sends
 * the timeline request again through the statusesAPI kept from loadTimeline, and schedules a
 * runnable three seconds later.
 */
package com.galtanex.weibo.ui;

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
import android.view.animation.OvershootInterpolator;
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

/**
 * 用户的微博信息
 */
@ContentView(R.layout.activity_persion)
@Deprecated
public class PersionActivity extends BaseActivity implements View.OnClickListener{

    @ContentWidget(R.id.toolbar)
    private Toolbar toolbar;
    @ContentWidget(R.id.ctbLayout)
    private CollapsingToolbarLayout collapsingToolbar;

    @ContentWidget(R.id.user_icon) CircleImageView userIcon;
    @ContentWidget(R.id.user_friends) TextView userFriends;
    @ContentWidget(R.id.user_followers) TextView userFollowers;
    @ContentWidget(R.id.user_gender) ImageView userGender;

    @ContentWidget(R.id.fabBtn)
    FloatingActionButton fab;

    /**
     * Only the scheme of this URI is compared in initData; its host part is never checked.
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

    ScaleInAnimationAdapter animAdapter;

    private RequestListener userListener = new PersionUserListener(this);

    private RequestListener timelineListener = new PersionStatusListener(this);

    /**
     * Asks for up to 50 statuses from page 1. A null or empty uid falls back to screenName;
     * otherwise uid must parse as a long or parseLong throws NumberFormatException. The API object
     * is kept in a field because onClick reuses it.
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
     * Picks the user the same way as loadTimeline, but this UsersAPI is not stored.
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
     * The first call wraps a new TimelineAdapter in a ScaleInAnimationAdapter and attaches the
     * wrapper. Later calls hand the current list to the existing adapter and notify through the
     * wrapper, which is what the RecyclerView observes.
     */
    final void showStatuses() {
        if (adapter == null) {
            adapter = new TimelineAdapter(PersionActivity.this, statuses, imageLoader);
            animAdapter = new ScaleInAnimationAdapter(adapter);
            animAdapter.setDuration(500);
            // With false, the scale-in plays each time a row is bound, including rows scrolled
            // back into view.
            animAdapter.setFirstOnly(false);
            animAdapter.setInterpolator(new OvershootInterpolator());
            adapter.setListener(new PersionAdapterListener(this));
            recyclerView.setAdapter(animAdapter);
            // Runs only when the adapter is first built. The button, pushed 400 px down in
            // initView, rises to -20 over 500 ms after a 400 ms delay; a ViewPropertyAnimator
            // starts without start().
            fab.animate().translationY(-20.0f).setDuration(500)
                    .setStartDelay(400);
        } else {
            adapter.setStatuses(statuses);
            animAdapter.notifyDataSetChanged();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // The @ContentWidget fields used below are assigned nowhere else in this class, so this
        // call must come before any of them is touched.
        ViewInjector.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(PersionActivity.this));

        fab.setOnClickListener(this);
        fab.setTranslationY(400);

        if(useCustomTypeface){
            userFriends.setTypeface(customTypeface);
            userFollowers.setTypeface(customTypeface);
        }

        // Image loading pauses during both scroll and fling, and scroll events are still passed on
        // to PersionScrollListener.
        recyclerView.addOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, new PersionScrollListener(PersionActivity.this)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //个人微博信息
        Uri data = getIntent().getData();
        // For a link with the matching scheme, its "uid" query value is trimmed into screenName
        // and uid stays null, so both requests go by screen name. Otherwise both extras are read,
        // and a non-empty uid takes precedence in the requests.
        if (data != null && PROFILE_URI.getScheme().equals(data.getScheme())) {
            screenName = data.getQueryParameter("uid").toString().trim();
            Log.i("uid--getdata", screenName);
        } else {
            uid = getIntent().getStringExtra("uid");
            screenName = getIntent().getStringExtra("screen_name");
            Log.i("uid--getStringExtra", String.valueOf(uid));
        }
        statuses = new ArrayList();
        collapsingToolbar.setTitle(screenName);
        loadUserInfo();
        loadTimeline();
    }

    @Override
    public void onClick(View v) {
        fab.animate().scaleX(1.5f).scaleY(1.5f).alpha(0.0f).setDuration(600).start();
        clicked = true;

        // statusesAPI is created by loadTimeline, so this click depends on initData having run
        // first.
        if (TextUtils.isEmpty(uid)) {
            statusesAPI.userTimeline(screenName, 0, 0, 50, 1, false, 0, false, timelineListener);
        } else {
            statusesAPI.userTimeline(Long.parseLong(uid), 0, 0, 50,
                    1, false, 0, false, timelineListener);
        }

        // A no-argument Handler binds to the calling thread's looper, here the UI thread, so the
        // runnable runs there 3000 ms later.
        new Handler().postDelayed(new PersionAnimationRunnable(this), 3000);
    }

}
