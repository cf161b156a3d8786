/*
 * Opens MainActivity's tabs over a server holding 25 statuses by ann and one by bob that mentions
 * me, with pages of 20. tab selects a tab and returns the visible fragment of the requested class.
 * retryFromSnackbar waits for a failure snackbar, restores the server URL and presses its action.
 * Each tab is loaded, refreshed with requests sent to port 1 so they fail, then retried from the
 * snackbar; a new adapter object shows the reload.
 */
package com.galtanex.weibo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.sina.weibo.sdk.openapi.models.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubApiServer;

/** Jobs 3, 4, 5: the home, public and mentions tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TimelinesTest {
    private StubApiServer server;
    private SharedPreferences config;

    /** me (1) follows ann (2); ann posts 25 statuses (s1 oldest), bob (3) mentions me. */
    private static String data() {
        // Status 900 is the newest of all; ann's s1 to s25 get ids 101 to 125 and minutes 11 to
        // 35, so s25 is her newest.
        StringBuilder statuses = new StringBuilder("{id:900,uid:3,text:'hi @me ok',time:'2025-01-02 10:00'}");
        for (int i = 1; i <= 25; i++) {
            statuses.append(",{id:").append(100 + i).append(",uid:2,text:'s").append(i)
                    .append("',time:'2025-01-01 10:").append(10 + i).append("'}");
        }
        return "{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'ann'},{id:3,screen_name:'bob'}],"
                + "follows:[[1,2]],statuses:[" + statuses + "]}";
    }

    @Before
    public void setUp() {
        server = TestApi.startServer(data());
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
        config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        config.edit().putInt("tc_statusnum", 0).commit(); // 20 a page
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Fragment> T tab(MainActivity main, int index, Class<T> cls) {
        ((TabLayout) main.findViewById(R.id.tabs_main)).getTabAt(index).select();
        TestApi.idleFor(20);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Several tab fragments can be attached at once, so only the visible one counts.
            if (cls.isInstance(fragment) && fragment.isVisible()) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static String text(List<?> statuses, int index) {
        return ((Status) statuses.get(index)).text;
    }

    /** Waits for the snackbar with that text, points the SDK at the server again and presses the action. */
    private void retryFromSnackbar(Activity activity, String text) {
        View found = TestApi.waitForView(activity.getWindow().getDecorView(),
                v -> v.getId() == R.id.snackbar_text && text.equals(((TextView) v).getText().toString()));
        // The URL is restored before the press so the retried request reaches the server; the
        // action button is found as a sibling of the text under the same parent.
        System.setProperty("weibo.api.url", server.baseUrl());
        ((View) found.getParent()).findViewById(R.id.snackbar_action).performClick();
    }

    @Test
    public void homeLoadsPagesRetriesRefreshesAndCaches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = tab(main, 0, HomeFragment.class);
        // Home shows only ann, whom me follows, so page 1 runs from s25 down to s6.
        TestApi.waitUntil(() -> home.statuses.size() == 20);
        assertEquals("s25", text(home.statuses, 0));
        assertEquals(20, home.recyclerView.getAdapter().getItemCount());
        // The first page is also saved in the config preferences.
        assertTrue(config.getString("homestatus_json", "").contains("\"s25\""));

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        home.recyclerView.scrollToPosition(19); // the last row asks for the next page, which fails
        retryFromSnackbar(main, "加载失败，请重试"); // the retry asks for the same page
        // The retried page 2 adds s5 to s1, making 25.
        TestApi.waitUntil(() -> home.statuses.size() == 25);
        assertEquals("s1", text(home.statuses, 24));
        assertEquals(2, home.page);
        // Page 3 comes back empty, which marks the list complete.
        home.recyclerView.scrollToPosition(24); // an empty page ends the list
        TestApi.waitUntil(() -> home.hasLoadedAllItems());

        home.onRefresh(); // the pull: page 1 replaces the list
        TestApi.waitUntil(() -> home.statuses.size() == 20 && !home.isLoading());
        assertEquals("s25", text(home.statuses, 0));

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        home.onRefresh(); // a pull that fails; GO asks for page 1 again, which replaces the list
        Object shown = home.adapter;
        retryFromSnackbar(main, "加载失败，请重试");
        // A new adapter object is the sign that the list was replaced.
        TestApi.waitUntil(() -> home.adapter != shown);
        assertEquals(20, home.statuses.size());

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        // A new activity with the server unreachable still shows the 20 statuses saved from page
        // 1.
        HomeFragment cached = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0, HomeFragment.class);
        assertEquals(20, cached.statuses.size());
    }

    @Test
    public void publicTabShowsRefreshesAndRetries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = tab(main, 1, HotFragment.class);
        TestApi.waitUntil(() -> hot.statuses.size() == 20);
        // The public tab includes bob's status 900, the newest, so it comes first.
        assertEquals("hi @me ok", text(hot.statuses, 0));
        assertTrue(config.getString("hotstatus_json", "").contains("hi @me ok"));

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        hot.swipeRefresh.setRefreshing(true);
        hot.onRefresh();
        Object shown = hot.adapter;
        retryFromSnackbar(main, "加载失败，请重试");
        TestApi.waitUntil(() -> hot.adapter != shown);
        assertEquals(20, hot.adapter.getItemCount());
        // The retried load also stops the refresh indicator.
        assertTrue(!hot.swipeRefresh.isRefreshing());

        // With no active network, the failure snackbar shows the no-network text instead.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        hot.onRefresh();
        Object before = hot.adapter;
        retryFromSnackbar(main, "没有网络，请检查网络！"); // its "Go" loads the tab again
        TestApi.waitUntil(() -> hot.adapter != before);
    }

    @Test
    public void mentionsTabShowsMentionsOrItsAlert() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MentionsFragment mentions = tab(main, 2, MentionsFragment.class);
        // Only bob's status 900 mentions me.
        TestApi.waitUntil(() -> mentions.statuses.size() == 1);
        assertEquals("hi @me ok", text(mentions.statuses, 0));
        assertEquals(1, mentions.adapter.getItemCount());
        assertTrue(config.contains("aboutme_json"));

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        mentions.onRefresh();
        Object shown = mentions.adapter;
        retryFromSnackbar(main, "加载失败，请重试");
        TestApi.waitUntil(() -> mentions.adapter != shown);
        assertEquals(1, mentions.statuses.size());

        server.stop();
        // A new server on a new port with no statuses; startServer points the SDK at it.
        server = TestApi.startServer("{account:1,users:[{id:1,screen_name:'me'}]}");
        mentions.onRefresh();
        TestApi.waitUntil(() -> "暂时没有@我的".equals(mentions.alertText.getText().toString()));
        assertEquals(1, mentions.statuses.size()); // an empty answer keeps the rows shown
    }
}
