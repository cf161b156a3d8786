/*
 * Robolectric tests of the own favourites list and the hot favourited statuses, run against the
 * stub data in DATA. The activities are started through ProfilePagesTest.start and their lists are
 * compared through ProfilePagesTest.ids. inRow finds a status row by its text, clicks or
 * long-clicks a view in it and confirms the dialog that opens. The tests then wait for the toast
 * or the list change that each action causes.
 */
package com.galtanex.weibo.ui;

import static com.galtanex.weibo.ui.ProfilePagesTest.ids;
import static com.galtanex.weibo.ui.ProfilePagesTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubApiServer;

/** Jobs 24, 25: the own favourites, the hot favourited statuses. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /** me (1) favourited ann's 21, then my own 11; ann favourited 21 too. */
    static final String DATA = "{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'ann'}],"
            + "statuses:[{id:11,uid:1,text:'mine',time:'2025-01-01 10:00'},{id:21,uid:2,text:'ann post',time:'2025-01-01 09:00'}],"
            + "favorites:[[1,21],[1,11],[2,21]]}";
    /**
     * Started with DATA before each test and stopped after it.
     */
    private StubApiServer server;

    @Before
    public void setUp() {
        server = TestApi.startServer(DATA);
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view viewId in the row of the status with the text, long if asked, and confirms the dialog. */
    private static void inRow(Activity activity, String text, int viewId, boolean longClick) {
        // Rows appear after an asynchronous load, so the row is waited for by its status text
        // rather than picked by position.
        View row = TestApi.waitForView(activity.getWindow().getDecorView(), v -> v.getId() == R.id.itemLay
                && text.equals(((TextView) v.findViewById(R.id.friend_content)).getText().toString()));
        if (longClick) {
            row.findViewById(viewId).performLongClick();
        } else {
            row.findViewById(viewId).performClick();
        }
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void favouritesShowTheEmptyTextOnceTheLastIsRemoved() {
        FavoriteActivity favourites = start(FavoriteActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
        // The order "11" then "21" puts the most recent favourite first, since me favourited 21
        // before 11.
        TestApi.waitUntil(() -> ids(favourites.favorites).equals(Arrays.asList("11", "21")));
        // The collection button on ann's row removes that favourite.
        inRow(favourites, "ann post", R.id.rely_collection, false);
        TestApi.waitUntil(() -> "已取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
        favourites.onRefresh();
        TestApi.waitUntil(() -> ids(favourites.favorites).equals(Arrays.asList("11")));
        assertEquals("刷新成功!", ShadowToast.getTextOfLatestToast());

        // A long click on the row also offers to remove the favourite; removing the last one shows
        // the empty text.
        inRow(favourites, "mine", R.id.itemLay, true);
        TestApi.waitUntil(() -> favourites.favorites.isEmpty());
        assertEquals(View.VISIBLE, favourites.alertText.getVisibility());
        assertEquals("暂无收藏", favourites.alertText.getText().toString());
    }

    @Test
    public void hotStatusesByFavouritesAlsoFromTheCache() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotStatusActivity.class);
        HotStatusActivity hot = start(HotStatusActivity.class, intent);
        // 21 comes first because two users favourited it, while 11 has only one.
        TestApi.waitUntil(() -> ids(hot.hotStatuses).equals(Arrays.asList("21", "11")));
        hot.onRefresh();
        TestApi.waitUntil(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, hot.adapter.getItemCount());

        // the next start shows the cache at once, and keeps it when the server cannot be reached
        server.stop();
        // The list is already filled from the cache before any network answer.
        HotStatusActivity again = start(HotStatusActivity.class, intent);
        assertEquals(Arrays.asList("21", "11"), ids(again.hotStatuses));
        // The failed request writes the exception's text into the alert while the cached list
        // stays in place.
        TestApi.waitUntil(() -> again.alertText.getText().toString().startsWith("java.net.ConnectException"));
        assertEquals(Arrays.asList("21", "11"), ids(again.hotStatuses));
    }
}
