/*
 * Opens the comment and forward screens for one of two statuses, mine (10) and bob's (11), types a
 * text and sends it. It then runs PublishService with the intent the screen started, and checks
 * both the toast and what the stub server stored. runService creates the service and gives it one
 * start command. api reads the server back with the signed-in account's token.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.service.PublishService;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

/** Jobs 14 and 15: comment on a status and repost it from a timeline row, sent by PublishService. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndRepostTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestApi.startServer("{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'bob'}],"
                + "follows:[[1,2]],statuses:[{id:10,uid:1,text:'mine',time:'2025-01-01 09:00'},"
                + "{id:11,uid:2,text:'from bob',time:'2025-01-01 08:00'}]}");
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs PublishService with the intent the screen started it with. */
    static void runService(Activity screen) {
        // startCommand gets flags 0 and start id 1.
        Robolectric.buildService(PublishService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
    }

    /** The stub server's answer to a GET for the signed-in account. */
    static String api(String path, Object... params) {
        // params alternate names and values, as in "id", 10.
        return AbsOpenAPI.execute("GET", path, "token-1", null, params);
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.face_send).performClick();
    }

    @Test
    public void commentsOnStatusFromTimeline() {
        CommentActivity2 screen = ShowDetailActivityTest.open("mine", R.id.lay_comment, CommentActivity2.class);
        send(screen, "nice");
        // The screen finishes at once; sending is left to the service.
        assertTrue(screen.isFinishing());
        runService(screen);
        TestApi.waitUntil(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is read back from the server's comments for status 10.
        assertTrue(api("comments/show.json", "id", 10).contains("\"text\":\"nice\""));
    }

    @Test
    public void emptyCommentIsRefusedAndTheForwardBoxAlsoReposts() {
        CommentActivity2 screen = ShowDetailActivityTest.open("mine", R.id.lay_comment, CommentActivity2.class);
        // Text of only spaces is refused with a toast; no service starts and the screen stays
        // open.
        send(screen, "  ");
        assertEquals("说点什么呗", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedService());
        assertFalse(screen.isFinishing());

        ((CheckBox) screen.findViewById(R.id.ck)).setChecked(true);
        // With the box ticked, the text is sent both as a comment and as a repost, so both toasts
        // must appear.
        send(screen, "both");
        runService(screen);
        TestApi.waitUntil(() -> ShadowToast.showedToast("评论成功！") && ShadowToast.showedToast("转发成功！"));
        assertTrue(api("comments/show.json", "id", 10).contains("\"text\":\"both\""));
        // The regex needs "both" in my timeline, followed by a reposted status with id 10.
        assertTrue(api("statuses/user_timeline.json").matches(".*\"text\":\"both\".*\"retweeted_status\":\\{\"id\":10,.*"));

        // the status is gone before the comment arrives
        CommentActivity2 late = ShowDetailActivityTest.open("mine", R.id.lay_comment, CommentActivity2.class);
        // Deletes status 10 on the server after the screen opened, so the comment sent next fails.
        AbsOpenAPI.execute("POST", "statuses/destroy.json", "token-1", null, "id", 10);
        send(late, "late");
        runService(late);
        TestApi.waitUntil(() -> "评论失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repostsStatusFromTimeline() {
        ForwardActivity screen = ShowDetailActivityTest.open("from bob", R.id.lay_forward, ForwardActivity.class);
        // The forward screen names the status author.
        assertEquals("@bob", ((TextView) screen.findViewById(R.id.you_name)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.ck)).setChecked(true);
        send(screen, "fwd");
        assertTrue(screen.isFinishing());
        runService(screen);
        TestApi.waitUntil(() -> "转发成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("statuses/user_timeline.json").matches(".*\"text\":\"fwd\".*\"retweeted_status\":\\{\"id\":11,.*"));
        // the checked box also comments on the status
        assertTrue(api("comments/show.json", "id", 11).contains("\"text\":\"fwd\""));
    }
}
