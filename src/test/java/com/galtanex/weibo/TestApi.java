package com.galtanex.weibo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.util.AccessTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubApiServer;

/** What the tests share: the stub API server, a signed-in account, and waiting for answers on the main looper. */
public final class TestApi {

    private TestApi() {
    }

    /** Starts the stub API server on a free port of this machine with the given data and points the SDK at it. */
    public static StubApiServer startServer(String dataJson) {
        StubApiServer server = StubApiServer.start(0, dataJson);
        System.setProperty("weibo.api.url", server.baseUrl());
        return server;
    }

    public static String exampleData() throws Exception {
        return new String(Files.readAllBytes(Paths.get(StubApiServer.EXAMPLE_DATA)), StandardCharsets.UTF_8);
    }

    /** Stores the account's token and the profile keys that sign-in leaves behind. */
    public static void signIn(Context context, String uid, String token, String name) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(uid);
        accessToken.setToken(token);
        accessToken.setExpiresTime(System.currentTimeMillis() + 86400000L);
        AccessTokenStore.saveToken(context, accessToken);
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("name", name).commit();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first view under view (itself included) that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until a view under root passes the test; returns that view. */
    public static View waitForView(View root, Predicate<View> test) {
        waitUntil(() -> find(root, test) != null);
        return find(root, test);
    }

    /** Runs the main looper (and its delayed messages) for about the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
