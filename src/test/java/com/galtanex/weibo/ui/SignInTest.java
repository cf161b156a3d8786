/*
 * Tests the path from the launcher splash to MainActivity: a WelcomeActivity is built from the
 * launch intent and given 2000 ms, then the button click or a stored token signs in. The profile
 * the server returns is written into the "config" preferences, which assertMainOpened checks
 * against DATA before confirming that MainActivity started. failuresOnTheWay points the system
 * property weibo.api.url at a port where nothing listens, then back at server.baseUrl().
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.util.AccessTokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

/** Job 1: the splash, sign-in through the SDK stand-in, the own profile stored in "config", MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Account 7 has one status, follows ann, is followed by ann and has one favourite, so each
     * count that assertMainOpened reads is expected to be 1.
     */
    static final String DATA = "{account:7,users:[{id:7,screen_name:'me',description:'hello',verified:true},"
            + "{id:8,screen_name:'ann'}],follows:[[7,8],[8,7]],statuses:[{id:70,uid:7,text:'mine',time:'2025-01-01 10:00'}],"
            + "favorites:[[7,70]]}";
    private StubApiServer server;
    private Application app;
    private SharedPreferences config;

    @Before
    public void setUp() {
        server = TestApi.startServer(DATA);
        app = RuntimeEnvironment.getApplication();
        config = app.getSharedPreferences("config", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher's splash, run until its animation has ended. */
    private WelcomeActivity splash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = (WelcomeActivity) Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The splash gets 2000 ms before the caller checks what it did.
        TestApi.idleFor(2000);
        return welcome;
    }

    private void assertMainOpened(WelcomeActivity welcome) {
        // The profile loads asynchronously, so this waits for the splash to finish before reading
        // "config".
        TestApi.waitUntil(welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The name must be the server's "me", even after signIn stored "old", so the profile is
        // reloaded rather than kept.
        assertEquals("me", config.getString("name", null));
        assertEquals("7", config.getString("uid", null));
        assertEquals("hello", config.getString("desc", null));
        assertEquals(1, config.getInt("statuses_count", 0));
        assertEquals(1, config.getInt("friends_count", 0));
        assertEquals(1, config.getInt("followers_count", 0));
        assertEquals(1, config.getInt("favourites_count", 0));
    }

    @Test
    public void signInStoresProfileAndOpensMain() {
        WelcomeActivity welcome = splash();
        // Without a stored token nothing starts after the splash until the button is pressed.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.findViewById(R.id.btn_login).performClick();
        assertMainOpened(welcome);
        // The stored token and uid must both match account 7 once the click has signed in.
        assertEquals("token-7", AccessTokenStore.readAccessToken(app).getToken());
        assertEquals("7", AccessTokenStore.readAccessToken(app).getUid());
    }

    /** A stored token skips the button: the profile is loaded and MainActivity opens when the splash ends. */
    @Test
    public void storedTokenOpensMainAfterSplash() {
        // The token is stored with the name "old"; assertMainOpened then expects "me", which shows
        // that the profile was fetched again.
        TestApi.signIn(app, "7", "token-7", "old");
        assertMainOpened(splash());
    }

    /** A failed sign-in toasts and shows the error; a failed profile load still opens MainActivity. */
    @Test
    public void failuresOnTheWay() {
        // Nothing listens on localhost port 1, so every request made by this splash fails.
        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        WelcomeActivity welcome = splash();
        welcome.findViewById(R.id.btn_login).performClick();
        TestApi.waitUntil(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The error is appended to tv_info; the test only checks that the separator "__" followed
        // by a newline appears there.
        assertTrue(((TextView) welcome.findViewById(R.id.tv_info)).getText().toString().contains("__\n"));
        assertFalse(welcome.isFinishing());
        // After the failure the stored token is empty, so nothing was saved.
        assertEquals("", AccessTokenStore.readAccessToken(app).getToken());

        // The server does not accept the token "expired", so the profile load fails, yet
        // MainActivity still opens and the stored name stays "old".
        TestApi.signIn(app, "7", "expired", "old");
        // The URL is pointed back at the live server before the second splash.
        System.setProperty("weibo.api.url", server.baseUrl());
        welcome = splash();
        TestApi.waitUntil(welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("old", config.getString("name", null));
    }
}
