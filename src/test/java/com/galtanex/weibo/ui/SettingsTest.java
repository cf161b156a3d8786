/*
 * Follows each setting from MainActivity's options menu through SettingActivity2 and its
 * sub-screens, then rebuilds the screens that read the choice and checks its effect. setUp seeds
 * the stub server with data(1) and signs in as uid 1, and config is the preferences file the
 * settings write. The helpers chain the flow: main() builds MainActivity and waits for the home
 * timeline, and settings() opens the settings screen from the menu. open() clicks a row and builds
 * whatever activity the click started, while choose and confirm tap the latest dialog's list items
 * and positive button. A choice is read when a screen is built, so tests call main() again after a
 * change and inspect that new instance.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.WeiBoApplication;
import com.galtanex.weibo.adapter.TimelineAdapter;
import com.galtanex.weibo.util.AccessTokenStore;
import com.galtanex.weibo.util.AppUtil;
import com.srx.widget.PullToLoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;
import stubserver.StubApiServer;

/** The settings jobs, from MainActivity's menu to the screens that read each choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started per test and stopped in tearDown; the traffic test swaps it for one with more data.
     */
    private StubApiServer server;
    /**
     * The "config" preferences, where every setting choice is stored.
     */
    private SharedPreferences config;

    @Before
    public void setUp() {
        server = TestApi.startServer(data(1));
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
        config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The account "me" (uid 1) with n statuses (id 11 the newest), each with a picture; n comments on 11. */
    private static String data(int n) {
        // Trace for n = 2: statuses 11 and 12 timed 10:58 and 10:57, so 11 is newest, plus
        // comments 101 and 102, both on status 11. The minutes stay two digits while n is at most
        // 49.
        StringBuilder statuses = new StringBuilder();
        StringBuilder comments = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            String comma = i > 1 ? "," : "";
            statuses.append(comma).append("{'id':").append(10 + i).append(",'uid':1,'text':'s").append(i)
                    .append("','time':'2024-01-01 10:").append(59 - i).append("','pics':['a.jpg']}");
            comments.append(comma).append("{'id':").append(100 + i).append(",'status':11,'uid':1,'text':'c','time':'2024-01-01 11:00'}");
        }
        return "{'account':1,'users':[{'id':1,'screen_name':'me'}],'statuses':[" + statuses + "],'comments':[" + comments + "]}";
    }

    /** MainActivity with its home timeline loaded. */
    private static MainActivity main() {
        // visible() attaches the window so the list lays out rows; the wait needs both an adapter
        // and at least one laid-out row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestApi.waitUntil(() -> home(main).getAdapter() != null && home(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView home(MainActivity main) {
        return ((PullToLoadView) main.findViewById(R.id.pullToLoadView)).getRecyclerView();
    }

    /** Settings, opened from MainActivity's options menu. */
    private static SettingActivity2 settings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_setting);
        // Settings is built from the intent the menu click started, not created directly.
        return Robolectric.buildActivity(SettingActivity2.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    /** Clicks the row, then starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
        return open(from.getWindow().getDecorView(), row, cls);
    }

    /**
     * The started intent is read from the application's shadow, so this works from an activity's
     * decor view as well as from a row view inside a list.
     */
    private static <T extends Activity> T open(View from, int row, Class<T> cls) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    private static AlertDialog dialog() {
        // The latest dialog is cast to the support AlertDialog; any other dialog type fails with a
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the latest single-choice dialog. */
    private static void choose(int position) {
        // The tapped position is also passed as the item id.
        dialog().getListView().performItemClick(null, position, position);
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs work the positive button posted, before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String summary(Activity activity, int row) {
        // Reads the summary text (item_content) inside a settings row.
        return ((TextView) activity.findViewById(row).findViewById(R.id.item_content)).getText().toString();
    }

    @Test
    public void clearingAuthorisationThenLoggingOutLeavesOnlyTheSignInScreen() {
        MainActivity main = main();
        SettingActivity2 settings = settings(main);
        // A stored theme colour shows that clearing authorisation empties the token but keeps
        // other settings.
        config.edit().putString("theme_color", "#fff44336").commit();

        settings.findViewById(R.id.setting_rely_oauth).performClick();
        confirm();
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", AccessTokenStore.readAccessToken(settings).getToken());
        assertEquals("#fff44336", config.getString("theme_color", null));

        // Logging out starts WelcomeActivity. After 2100 ms, settings and main have finished, the
        // welcome screen stays open with its sign-in handler ready, and every config entry is
        // gone.
        settings.findViewById(R.id.setting_rely_exit).performClick();
        confirm();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        TestApi.idleFor(2100);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(welcome.isFinishing());
        assertNotNull(welcome.ssoHandler);
        assertTrue(config.getAll().isEmpty());
    }

    @Test
    public void themeColourRestartsIntoAFreshMainInThatColour() {
        MainActivity main = main();
        SettingActivity2 settings = settings(main);
        settings.findViewById(R.id.rely_theme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = (RecyclerView) dialog().findViewById(R.id.recyclerView);
        // Tapping the second colour stores "#fff44336" at once, before confirm.
        colours.getChildAt(1).findViewById(R.id.rely_themecolor).performClick();
        assertEquals("#fff44336", config.getString("theme_color", null));
        // Confirm restarts through WelcomeActivity, which finishes itself and starts a new
        // MainActivity whose toolbar uses that colour.
        confirm();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestApi.waitUntil(welcome::isFinishing);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        TestApi.idleFor(2100);
        assertTrue(main.isFinishing());
        assertFalse(fresh.isFinishing());
        assertEquals(0xfff44336, ((ColorDrawable) fresh.findViewById(R.id.toolbar_main).getBackground()).getColor());
    }

    @Test
    public void fontStyleAndSizeReachTimelineRows() {
        SettingActivity2 settings = settings(main());
        settings.findViewById(R.id.setting_rely_fontStyle).performClick();
        // Tapping the kaishu row stores the font and updates the summary.
        dialog().findViewById(R.id.fontRely_kiashu).performClick();
        assertEquals("华文行楷体", summary(settings, R.id.setting_rely_fontStyle));
        settings.findViewById(R.id.setting_rely_fontSize).performClick();
        // Size choice 4 shows as "18号".
        choose(4);
        assertEquals("18号", summary(settings, R.id.setting_rely_fontSize));

        // A newly built main applies both choices to its rows: 18 sp converted with the display
        // metrics, within 0.01 px, and the same typeface instance the application hands out for
        // that font file.
        TextView content = (TextView) home(main()).getChildAt(0).findViewById(R.id.friend_content);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, settings.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01);
        assertEquals(WeiBoApplication.getTypeface("font/kaishu.ttf"), content.getTypeface());
    }

    /** Drags from the left edge of the screen past its middle and lets go; frames then settle the drag. */
    private static void swipeFromLeft(Activity activity) {
        // Down at x = 2, ten moves of 25 px every 20 ms up to x = 252, and up at 220 ms. Then 60
        // frames of 16 ms, each calling computeScroll on the decor's last child, drive the settle.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        int y = decor.getHeight() / 2;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 2 + 25 * i, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 252, y, 0));
        for (int i = 0; i < 60; i++) {
            decor.getChildAt(decor.getChildCount() - 1).computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void gestureEdgeReachesSwipeBackScreens() {
        SettingActivity2 settings = settings(main());
        AttentionActivity right = open(settings, R.id.setting_rely_attention, AttentionActivity.class);
        // With the default gesture choice, the swipe leaves the screen open.
        swipeFromLeft(right);
        assertFalse(right.isFinishing());

        settings.findViewById(R.id.setting_rely_gest).performClick();
        // Choice 0 ("向左") makes the same swipe finish a newly opened screen.
        choose(0);
        assertEquals("向左", summary(settings, R.id.setting_rely_gest));
        AttentionActivity left = open(settings, R.id.setting_rely_attention, AttentionActivity.class);
        swipeFromLeft(left);
        assertTrue(left.isFinishing());

        settings.findViewById(R.id.setting_rely_gest).performClick();
        // Choice 4 turns the swipe off again for screens opened afterwards.
        choose(4);
        AttentionActivity none = open(settings, R.id.setting_rely_attention, AttentionActivity.class);
        swipeFromLeft(none);
        assertFalse(none.isFinishing());
    }

    @Test
    public void imageCacheSizeShowsAndClearingEmptiesTheFolder() throws Exception {
        // The cache folder is emptied first, so the one 2048-byte file makes the size read exactly
        // "2.00K".
        File folder = new File(AppUtil.cacheDir);
        for (File old : folder.listFiles()) {
            old.delete();
        }
        Files.write(new File(folder, "picture").toPath(), new byte[2048]);
        SettingActivity2 settings = settings(main());
        TestApi.waitUntil(() -> settings.cacheSizeText.getText().toString().equals("图片缓存大小2.00K"));

        settings.findViewById(R.id.setting_rely_cache).performClick();
        confirm();
        TestApi.waitUntil(() -> "清理完成！".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing removes every file, and the size text falls to "0.0Byte".
        assertEquals(0, folder.list().length);
        TestApi.waitUntil(() -> settings.cacheSizeText.getText().toString().equals("图片缓存大小0.0Byte"));
    }

    @Test
    public void animationChoicesReachTheHomeAdapter() {
        MainActivity main = main();
        // By default the home list is wrapped in a ScaleInAnimationAdapter.
        assertTrue(home(main).getAdapter() instanceof ScaleInAnimationAdapter);
        AnimatorActivity animator = open(settings(main), R.id.rely_animator, AnimatorActivity.class);
        animator.findViewById(R.id.rely_animator_mode).performClick();
        // Mode choice 3 makes the next main wrap its list in SlideInRightAnimationAdapter.
        choose(3);
        assertEquals("右侧滑入", summary(animator, R.id.rely_animator_mode));
        assertTrue(home(main()).getAdapter() instanceof SlideInRightAnimationAdapter);

        // Unticking the checkbox stores false after 300 ms, and the next main uses the bare
        // TimelineAdapter.
        animator.findViewById(R.id.rely_animator_ishas).findViewById(R.id.item_ck).performClick();
        TestApi.idleFor(300);
        assertFalse(config.getBoolean("animator_ishas", true));
        assertTrue(home(main()).getAdapter() instanceof TimelineAdapter);
    }

    @Test
    public void notificationIntervalIsStoredAndShown() {
        AttentionActivity attention = open(settings(main()), R.id.setting_rely_attention, AttentionActivity.class);
        attention.findViewById(R.id.rely_attention_time).performClick();
        // Choice 2 shows "15分钟"; a new AttentionActivity built without an intent reads the same
        // value back from the stored setting.
        choose(2);
        assertEquals("15分钟", summary(attention, R.id.rely_attention_time));
        attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        assertEquals("15分钟", summary(attention, R.id.rely_attention_time));
    }

    @Test
    public void trafficChoicesReachTheHomeRequestAndRows() {
        // A server seeded with data(21) makes the first home load return all 21 statuses.
        server.stop();
        server = TestApi.startServer(data(21));
        MainActivity main = main();
        assertEquals(21, home(main).getAdapter().getItemCount());
        TrafficCtrlActivity traffic = open(settings(main), R.id.setting_rely_fc, TrafficCtrlActivity.class);
        traffic.findViewById(R.id.rely_tc_statusnum).performClick();
        // Index 0 sets 20 statuses and 20 comments per request; index 3 ("无图") hides pictures.
        choose(0);
        assertEquals("20条", summary(traffic, R.id.rely_tc_statusnum));
        traffic.findViewById(R.id.rely_tc_commentsnum).performClick();
        choose(0);
        assertEquals("20条", summary(traffic, R.id.rely_tc_commentsnum));
        traffic.findViewById(R.id.rely_tc_which).performClick();
        choose(3);
        assertEquals("无图", summary(traffic, R.id.rely_tc_which));

        MainActivity next = main();
        ((PullToLoadView) next.findViewById(R.id.pullToLoadView)).initLoad(); // a pull to refresh
        TestApi.waitUntil(() -> home(next).getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, home(next).getChildAt(0).findViewById(R.id.iv_one_pic).getVisibility());
        ShowDetailActivity detail = open(home(next).getChildAt(0), R.id.itemLay, ShowDetailActivity.class);
        // The detail screen of the top status, 11, which has 21 comments, loads 20 of them.
        TestApi.waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 20);

        traffic.findViewById(R.id.rely_tc_which).performClick();
        // Image mode 2 shows the picture again, and tapping it passes a "/large/" url to the
        // viewer.
        choose(2);
        View picture = home(main()).getChildAt(0).findViewById(R.id.iv_one_pic);
        picture.performClick();
        assertTrue(shadowOf(next).getNextStartedActivity().getStringArrayListExtra("urls").get(0).contains("/large/"));
    }

    @Test
    public void feedbackOpensComposePrefilledAndAboutShows() {
        SettingActivity2 settings = settings(main());
        // The feedback row opens the compose screen with its text already filled in.
        EditActivity edit = open(settings, R.id.setting_rely_advice, EditActivity.class);
        assertTrue(((TextView) edit.findViewById(R.id.edit_content)).getText().toString().startsWith("#Sweetheart意见反馈#"));

        // The about item in the settings menu opens a dialog whose message holds the contact text.
        shadowOf(settings).clickMenuItem(R.id.menu_about_me);
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("feedback@mail.example"));
    }
}
