/*
 * Runs the timeline rows against the stub server with account 1 signed in. openHome builds
 * MainActivity and waits until the home list holds three rows. row scrolls a position into view
 * and returns its bound holder. confirm checks and accepts the dialog a click opened. For the
 * failure toasts the tests aim requests at port 1 of this machine, then set the URL back for the
 * successful cases. Rows are read through StatusViewHolder fields, and started activities and the
 * clipboard through Robolectric shadows.
 */
package com.galtanex.weibo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.ui.FavoriteActivity;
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

import stubserver.StubApiServer;

/** The rows of the timelines (home tab): what they show; jobs 7, 8, 9: favourite, delete own status, share and copy. */
@RunWith(RobolectricTestRunner.class)
public class TimelineAdapterTest {
    /**
     * 54 characters; sharing keeps the first 36, "this status is long enough to be cut", and adds
     * "...".
     */
    static final String LONG = "this status is long enough to be cut when it is shared";
    /**
     * Home, newest first: 21 (ann, a picture), 20 (ann, two pictures, my favourite), 10 (mine, reposts 20, my favourite).
     * My favourite 99 is gone; my favourite 30 (bob's) reposts it.
     */
    static final String DATA = "{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'ann',verified:true},{id:3,screen_name:'bob'}],"
            + "follows:[[1,2]],statuses:[{id:10,uid:1,text:'my post',time:'2025-01-01 10:00',retweet:20},{id:20,uid:2,text:'liked',"
            + "time:'2025-01-01 11:00',pics:['a.png','b.png']},{id:21,uid:2,text:'" + LONG + "',time:'2025-01-01 12:00',"
            + "pics:['a.png']},{id:30,uid:3,text:'rt gone',time:'2025-01-01 09:00',retweet:99}],favorites:[[1,10],[1,30],[1,20],[1,99]]}";
    private StubApiServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Each test gets its own server holding DATA, stopped in tearDown.
        server = TestApi.startServer(DATA);
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = ((PullToLoadView) main.findViewById(R.id.pullToLoadView)).getRecyclerView();
        // Three rows, because account 1 follows only ann, so bob's status 30 is not on the home
        // timeline.
        TestApi.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    private static StatusViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the list lay out and bind the scrolled-to row; the holder is null if that position
        // is not laid out.
        TestApi.idleFor(20);
        return (StatusViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Presses "确定" in the dialog that opened, after checking its message, and waits for the toast. */
    private static void confirm(String message, String toast) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clears earlier toasts so one with the same text shown before cannot end the wait at
        // once.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsShowPicturesBadgeAndRepost() {
        openHome();
        // Row 0 is status 21, which has one picture, so the single image shows and the grid does
        // not.
        StatusViewHolder one = row(list, 0);
        assertEquals(View.VISIBLE, one.onePicImage.getVisibility());
        assertEquals(View.GONE, one.imageGrid.getVisibility());
        assertEquals(View.VISIBLE, one.vipImage.getVisibility()); // ann is verified
        assertEquals(View.GONE, one.retweetLayout.getVisibility());
        one.onePicImage.performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // The viewer gets the picture URL on the server's host, with "2/" replaced by the picture
        // path.
        assertEquals(server.baseUrl().replace("2/", "pic/bmiddle/a.png"), viewer.getStringArrayListExtra("urls").get(0));
        assertEquals(0, viewer.getIntExtra("position", -1)); // the one picture
        StatusViewHolder two = row(list, 1);
        assertEquals(View.VISIBLE, two.imageGrid.getVisibility());
        assertEquals(View.GONE, two.onePicImage.getVisibility());
        // Row 2 is my status 10, which reposts ann's 20, so the repost box shows her name and
        // text.
        StatusViewHolder repost = row(list, 2);
        assertEquals(View.GONE, repost.vipImage.getVisibility());
        assertEquals(View.VISIBLE, repost.retweetLayout.getVisibility());
        assertEquals("@ann", repost.retweetName.getText().toString());
        assertEquals("liked", repost.retweetContent.getText().toString());

        // With pic_no set, rebinding hides both kinds of picture.
        main.getSharedPreferences("config", 0).edit().putBoolean("pic_no", true).commit();
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(list, 0).onePicImage.getVisibility());
        assertEquals(View.GONE, row(list, 1).imageGrid.getVisibility());
    }

    @Test
    public void favouriteAndUnfavouriteAnswerWithTheirToasts() {
        openHome();
        StatusViewHolder other = row(list, 0);
        // Status 21 is not yet a favourite, so the click asks to favourite it; the second click
        // gets the server's already-favourited answer.
        other.collectionLayout.performClick();
        confirm("你确定要收藏该微博吗？", "收藏成功！");
        other.collectionLayout.performClick();
        confirm("你确定要收藏该微博吗？", "你已经收藏过该微博！"); // 20704

        StatusViewHolder liked = row(list, 1);
        // Status 20 is a favourite, so the click asks to unfavourite it; the second click is
        // answered as already unfavourited.
        liked.collectionLayout.performClick();
        confirm("你确定要取消收藏该微博吗？", "已取消收藏！");
        liked.collectionLayout.performClick();
        confirm("你确定要取消收藏该微博吗？", "已经取消了该收藏！"); // 20705

        // The following requests go to port 1 of this machine and are expected to fail, giving
        // each action's failure toast.
        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        other.collectionLayout.performClick();
        confirm("你确定要收藏该微博吗？", "收藏失败，请重试！");
        liked.collectionLayout.performClick();
        confirm("你确定要取消收藏该微博吗？", "操作失败，请重试！");
    }

    /** In the favourites list a status whose author deleted it is only offered for unfavouriting. */
    @Test
    public void authorDeletedFavouriteIsUnfavouritedById() {
        Activity favorites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.recyclerView);
        // Account 1 has four favourites; the assertions below show positions 0 to 3 holding 99
        // (deleted), 20, 30 and 10.
        TestApi.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // a row that showed an author, or a repost's author, and is reused for a status without one keeps none of them
        StatusViewHolder reused = row(list, 3);
        assertEquals("@ann", reused.retweetName.getText().toString());
        // Rebinding the holder of status 10 to status 30, whose reposted 99 is gone, must clear
        // the repost name.
        list.getAdapter().onBindViewHolder(reused, 2);
        assertEquals("rt gone", reused.contentText.getText().toString());
        assertEquals("", reused.retweetName.getText().toString());
        // Position 0 is the deleted 99, with no author: name and time become empty and the avatar
        // falls back to the placeholder drawable.
        list.getAdapter().onBindViewHolder(reused, 0);
        assertEquals("", reused.nameText.getText().toString() + reused.timeText.getText());
        assertEquals(R.drawable.pictures_no, shadowOf(reused.avatar.getDrawable()).getCreatedFromResId());
        StatusViewHolder deleted = row(list, 0);
        assertEquals("抱歉，此微博已被作者删除。", deleted.contentText.getText().toString());
        deleted.collectionLayout.performClick();
        confirm("该微博已被原作者删除,确定要取消收藏吗？", "已取消收藏！");
        // A long press on the deleted row offers the same unfavourite dialog; by now the server
        // answers that it is already unfavourited.
        deleted.itemLayout.performLongClick();
        confirm("该微博已被原作者删除,确定要取消收藏吗？", "已经取消了该收藏！");
    }

    @Test
    public void longPressDeletesOnlyOwnStatus() {
        openHome();
        // Whatever dialog was last shown; the long press on ann's row must not replace it.
        Object dialog = ShadowDialog.getLatestDialog();
        row(list, 0).itemLayout.performLongClick(); // ann's: nothing to ask
        assertSame(dialog, ShadowDialog.getLatestDialog());

        System.setProperty("weibo.api.url", "http://localhost:1/2/");
        row(list, 2).itemLayout.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        TestApi.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("删除失败"));
        // A failed delete keeps the row.
        assertEquals(3, list.getAdapter().getItemCount());

        System.setProperty("weibo.api.url", server.baseUrl());
        row(list, 2).itemLayout.performLongClick();
        confirm("你确定要删除这条微博吗?", "删除成功！");
        assertEquals(2, list.getAdapter().getItemCount());
        TestApi.idleFor(1000); // the row was on screen and is gone
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals("my post", ((StatusViewHolder) list.getChildViewHolder(list.getChildAt(i))).contentText.getText().toString());
        }
    }

    @Test
    public void shareAndCopyHandOnTheText() {
        openHome();
        StatusViewHolder holder = row(list, 0);
        // Item 0 of the menu that opens shares; item 3 copies.
        holder.moreLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is the author's screen name; the text is the cut status, then on a new line
        // a link to the author's page.
        assertEquals(LONG.substring(0, 36) + "...\nhttp://weibo.com/u/2/home?wvr=5", send.getStringExtra(Intent.EXTRA_TEXT));

        holder.moreLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LONG, clipboard.getText().toString());
        assertEquals("已成功复制到粘贴板！", ShadowToast.getTextOfLatestToast());
        // Copying starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
