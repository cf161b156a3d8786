/*
 * Base for the app's swipe-back screens. onCreate loads the shared "config" preferences and
 * derives the theme color, optional typeface, access token, image loader and display options. It
 * then sets the swipe edge and status-bar tint, and only then calls initView followed by initData.
 * Subclasses read these protected fields and use readCachedStatuses to show cached JSON before a
 * request. showNetworkError gives listeners a common no-network message. The toolbar's home item
 * acts as back.
 */
package com.galtanex.weibo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;

import com.galtanex.weibo.WeiBoApplication;
import com.galtanex.weibo.util.AccessTokenStore;
import com.galtanex.weibo.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the swipe-back screens. onCreate reads the shared settings, applies the swipe edge, then
 * calls initView and initData; the content view is set by ViewInjector from @ContentView.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * The edges of the setting_gest_ctrl choices 0 to 3; choice 4 turns the gesture off.
     */
    private static final int[] SWIPE_EDGES = {SwipeBackLayout.EDGE_LEFT, SwipeBackLayout.EDGE_RIGHT,
            SwipeBackLayout.EDGE_BOTTOM, SwipeBackLayout.EDGE_ALL};

    protected SharedPreferences preferences;
    protected int themeColor;
    protected boolean useCustomTypeface;
    protected Typeface customTypeface;
    protected Oauth2AccessToken accessToken;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The stored string must be a color Color.parseColor accepts; the default is an opaque
        // ARGB teal.
        themeColor = Color.parseColor(preferences.getString("theme_color", "#ff009688"));
        String fontStyle = preferences.getString("fontStyle", "fontDefault");
        // Any value other than "fontDefault" loads the named typeface from WeiBoApplication.
        useCustomTypeface = !fontStyle.equals("fontDefault");
        if (useCustomTypeface) {
            customTypeface = WeiBoApplication.getTypeface(fontStyle);
        }
        accessToken = AccessTokenStore.readAccessToken(this);
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Default 1 selects EDGE_RIGHT; 3 selects EDGE_ALL; 4 or more turns the gesture off. A
        // negative value would index outside SWIPE_EDGES.
        int gesture = preferences.getInt("setting_gest_ctrl", 1);
        if (gesture < SWIPE_EDGES.length) {
            getSwipeBackLayout().setEdgeTrackingEnabled(SWIPE_EDGES[gesture]);
        } else {
            getSwipeBackLayout().setEnableGesture(false);
        }
        AppUtil.setStatusBarColor(this, themeColor);
        AppUtil.applyKitKatTint(this, themeColor);

        // initView runs first because subclasses' initData may use views that initView injected,
        // as AllStatusActivity does when it shows cached statuses.
        initView();
        initData(savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void openActivity(Context context, Class<?> cls) {
        // The activity is started from the given context rather than from this activity.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The statuses cached under key as raw JSON, or null when nothing is stored.
     */
    protected List<Status> readCachedStatuses(String key) {
        String json = preferences.getString(key, "");
        // An empty stored string means nothing is cached and gives null; otherwise the JSON is
        // parsed.
        return json.equals("") ? null : StatusList.parse(json).statusList;
    }

    void showNetworkError() {
        // The snackbar is anchored to the window's content root, so any subclass can show it.
        Snackbar.make(findViewById(android.R.id.content), "没有网络，请检查网络！", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
