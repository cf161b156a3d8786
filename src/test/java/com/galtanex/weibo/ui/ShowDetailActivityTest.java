/*
 * Robolectric tests for the status detail screen, each run against a stub API server seeded from
 * the fixture in setUp with account 1 signed in. The detail screen is built from the intent that a
 * tap on a home-timeline row starts, so these tests also cover how a timeline row opens its
 * status. Comments load asynchronously, so every check on the comments list, the count text or the
 * footer first polls with TestApi.waitUntil. The dialog tests read ShadowDialog.getLatestDialog,
 * so the order of clicks decides which dialog each variable holds.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Predicate;

import stubserver.StubApiServer;

/** Job 6: the status detail screen opened from a timeline row, its comment pages and the comment menu. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {
    private StubApiServer server;

    @Before
    public void setUp() {
        // 21 comments on status 10, the newest (121) by the signed-in account
        StringBuilder comments = new StringBuilder();
        // Builds the entries for ids 101 to 121, with a comma before every entry except the first;
        // the minutes come from i, so i = 5 gives "10:05" and later ids carry later times, and
        // only i = 21 gets uid 1.
        for (int i = 1; i <= 21; i++) {
            comments.append(String.format("%s{id:%d,status:10,uid:%d,text:'c%d',time:'2025-01-01 10:%02d'}",
                    i > 1 ? "," : "", 100 + i, i == 21 ? 1 : 2, i, i));
        }
        // Status 10 is bob's, mentions @me and has 3 likes; status 11 is the signed-in account's
        // and has no comments, which the empty-page test relies on.
        server = TestApi.startServer("{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'bob'}],"
                + "follows:[[1,2]],statuses:[{id:10,uid:2,text:'hi @me ok',time:'2025-01-01 09:00',likes:3},"
                + "{id:11,uid:1,text:'quiet',time:'2025-01-01 08:00'}],comments:[" + comments + "]}");
        Context app = RuntimeEnvironment.getApplication();
        TestApi.signIn(app, "1", "token-1", "me");
        // Puts tc_commentsnum at 0 in the "config" preferences; commit writes it synchronously, so
        // the value is in place before any screen is built.
        app.getSharedPreferences("config", 0).edit().putInt("tc_commentsnum", 0).commit();
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test's startServer begin from its own fixture.
        server.stop();
    }

    /** Starts the home timeline, taps the view that target picks in the row showing text and returns the intent it starts. */
    static Intent tapInTimeline(String text, Function<View, View> target) {
        // setup() runs the whole lifecycle, so the timeline starts loading and the row can appear.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        // Polls until some itemLay row holds a TextView whose text equals text exactly, then
        // clicks the view that target returns, either the row itself or a child of it.
        target.apply(TestApi.waitForView(main.getWindow().getDecorView(),
                v -> v.getId() == R.id.itemLay && TestApi.find(v, shows) != null)).performClick();
        // Returns the intent the click recorded, or null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The screen that a tap on the view viewId of the timeline row showing text opens. */
    static <T extends Activity> T open(String text, int viewId, Class<T> screen) {
        Intent intent = tapInTimeline(text, row -> row.findViewById(viewId));
        // Checks which class the intent names before building anything, so a tap that opens the
        // wrong screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the tapped intent itself, so it receives whatever extras the
        // row put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ShowDetailActivity openWithComments() {
        ShowDetailActivity detail = open("hi @me ok", R.id.itemLay, ShowDetailActivity.class);
        // The first page holds 20 of the 21 comments, as the paging test shows, so this waits for
        // a full first page.
        TestApi.waitUntil(() -> detail.comments.size() == 20);
        return detail;
    }

    private static View commentRow(ShowDetailActivity detail, int position) {
        // Only rows that have been laid out have a holder; the tests use positions 0 and 1, where
        // position 0 holds the newest comment.
        return ((RecyclerView) detail.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsStatusAndPagesOfComments() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as on a phone
        // Only create() runs here, so the wait below happens before the screen is started or
        // shown.
        ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class,
                tapInTimeline("hi @me ok", row -> row)).create();
        ShowDetailActivity detail = controller.get();
        TestApi.waitUntil(() -> detail.comments.size() == 20); // the comments are in before the first frame
        // postCreate(null) stands for a fresh start with no saved state.
        controller.start().postCreate(null).resume().visible();
        // A scroll offset of 0 means that loading the comments did not scroll the status out of
        // view.
        assertEquals("the status stays at the top", 0,
                TestApi.find(detail.getWindow().getDecorView(), v -> v instanceof NestedScrollView).getScrollY());
        TextView content = detail.findViewById(R.id.content);
        assertEquals("hi @me ok", content.getText().toString());
        // The span range 0 to 9 covers all of "hi @me ok"; the link keeps the screen name "me" as
        // its uid value rather than a numeric id.
        assertEquals("ayit://sina_profile/?uid=me", ((Spanned) content.getText()).getSpans(0, 9, URLSpan.class)[0].getURL());
        assertEquals("bob", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("赞( 3 )", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
        // The count follows the comments loaded so far, 20, not the 21 on the server.
        assertEquals("评论( 20 )", detail.commentCountText.getText().toString());
        assertEquals("c21", ((TextView) commentRow(detail, 0).findViewById(R.id.content)).getText().toString());

        // Each footer click fetches the next page; the 21st comment arrives and the count moves to
        // 21.
        detail.footerView.performClick();
        TestApi.waitUntil(() -> detail.comments.size() == 21);
        assertEquals("评论( 21 )", detail.commentCountText.getText().toString());
        // A further click finds no more comments, and the footer text changes to its completion
        // text.
        detail.footerView.performClick();
        TestApi.waitUntil(() -> "已加载完成".equals(detail.footerText.getText().toString()));
    }

    @Test
    public void deletingOwnCommentLowersTheCount() {
        ShowDetailActivity detail = openWithComments();
        // Position 1 holds c20, which belongs to bob (uid 2), so a long click on it must open no
        // delete dialog.
        commentRow(detail, 1).performLongClick();
        assertNull("no delete for another's comment", ShadowDialog.getLatestDialog());
        commentRow(detail, 0).performLongClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second long click on the same row opens another dialog, so two confirmations now point
        // at comment 121.
        commentRow(detail, 0).performLongClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();

        // Confirming the first dialog deletes 121, so the count drops from 20 to 19 and c20 moves
        // up to position 0.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.waitUntil(() -> "评论( 19 )".equals(detail.commentCountText.getText().toString()));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("c20", ((TextView) commentRow(detail, 0).findViewById(R.id.content)).getText().toString());
        // the same comment once more: the server no longer has it
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second confirmation sends the same id again; the server's error reaches the toast
        // and the list stays at 19.
        TestApi.waitUntil(() -> "删除失败:评论不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(19, detail.comments.size());
    }

    @Test
    public void commentMenuOpensProfileCopiesAndReplies() {
        ShowDetailActivity detail = openWithComments();
        // Each call clicks bob's row 1, which opens a fresh menu dialog, and then clicks the list
        // item at the given index.
        IntConsumer pick = item -> {
            commentRow(detail, 1).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        };
        // Item 0 opens bob's profile, passing the uid as the string "2".
        pick.accept(0);
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersionActivity2.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("uid"));
        // Item 3 puts the comment's text, c20, on the clipboard.
        pick.accept(3);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("c20", clipboard.getText().toString());

        // Item 2 opens the reply screen for status 10.
        pick.accept(2);
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals("10", reply.getStringExtra("status_id"));
        CommentActivity2 screen = Robolectric.buildActivity(CommentActivity2.class, reply).setup().get();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("thanks");
        screen.findViewById(R.id.face_send).performClick();
        // The success toast is awaited only after this call.
        CommentAndRepostTest.runService(screen);
        TestApi.waitUntil(() -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Reading status 10's comments back shows that "thanks" was stored with the reply prefix
        // naming bob.
        assertTrue(CommentAndRepostTest.api("comments/show.json", "id", 10).contains("\"text\":\"回复@bob:thanks\""));
    }

    @Test
    public void emptyAndFailedCommentPagesStopTheFooter() {
        // Status 11 has no comments in the fixture.
        Intent intent = tapInTimeline("quiet", row -> row);
        ShowDetailActivity empty = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        TestApi.waitUntil(() -> "暂时没有评论哦(⊙o⊙)".equals(empty.footerText.getText().toString()));
        // The empty page leaves the footer not clickable, so no further page can be requested.
        assertFalse(empty.footerView.isClickable());

        // Deletes status 11 on the server directly, so the same intent now points at a status that
        // no longer exists.
        AbsOpenAPI.execute("POST", "statuses/destroy.json", "token-1", null, "id", 11);
        ShowDetailActivity gone = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        // The server's error for the missing status shows in the footer, and that footer is not
        // clickable either.
        TestApi.waitUntil(() -> "微博不存在".equals(gone.footerText.getText().toString()));
        assertFalse(gone.footerView.isClickable());
    }
}
