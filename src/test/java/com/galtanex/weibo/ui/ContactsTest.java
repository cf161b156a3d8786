/*
 * Robolectric tests of the mention picker, fed by a stub server whose account 1 follows the names
 * a test passes in. Tests check that friends are grouped under pinyin letters with "#" last, that
 * the side bar jumps to a letter, and that the search box filters by characters or pinyin. They
 * also check that choosing a friend writes the mention back into the editor. A second test covers
 * the cached friend list, which shows at once while a failed or empty load is reported in a toast.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

/** The mention picker (ContactsActivity) opened from the compose screen's "@". */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Started by each test through startServer, since every test needs its own friend list;
     * tearDown stops it.
     */
    private StubApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    /** The account 1 follows the given names (ids 2, 3, ...). */
    private void startServer(String... friends) {
        StringBuilder users = new StringBuilder("{id:1,screen_name:'me'}");
        StringBuilder follows = new StringBuilder();
        // For example, startServer("李四") produces users {id:1,'me'},{id:2,'李四'} and follows [1,2];
        // only entries after the first get a leading comma.
        for (int i = 0; i < friends.length; i++) {
            users.append(",{id:").append(i + 2).append(",screen_name:'").append(friends[i]).append("'}");
            follows.append(i == 0 ? "" : ",").append("[1,").append(i + 2).append("]");
        }
        server = TestApi.startServer("{account:1,users:[" + users + "],follows:[" + follows + "]}");
        TestApi.signIn(app, "1", "token-1", "me");
    }

    @Test
    public void pickerListsFriendsByPinyinLetterFiltersAndReturnsTheMention() {
        // Thirteen names: most start with different pinyin letters, several share Z, and "9号"
        // starts with no letter.
        startServer("王五", "9号", "李四", "安琪", "周一", "周二", "周三", "周四", "周五", "周六", "周七", "周八", "周九");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.edit_content)).setText("你好");
        edit.findViewById(R.id.face_metion).performClick();
        ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, open.intent).setup().get();
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerView);
        // Friends load in the background, so the wait is for the adapter to exist and hold all 13;
        // the short idle then lets the rows lay out.
        TestApi.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        TestApi.idleFor(50);
        assertEquals("A安琪", row(list, 0));
        assertEquals("L李四", row(list, 1));
        assertEquals("W王五", row(list, 2));
        assertEquals("Z周九", row(list, 3));
        // Rows under the same letter as the row above show no header, so only the name is
        // returned.
        assertEquals("周八", row(list, 4));

        // the side bar's last letter, "#", scrolls to 9号 at the end
        View sideBar = contacts.findViewById(R.id.sidebar);
        long now = SystemClock.uptimeMillis();
        // A touch one pixel above the bottom edge lands on the side bar's last entry.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() - 1, 0));
        assertEquals("#", ((TextView) contacts.findViewById(R.id.dialog)).getText().toString());
        TestApi.idleFor(50);
        // After the jump, the last row, 9号 under "#", is on screen.
        assertEquals(12, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("#9号", row(list, 12));

        SearchView search = search(contacts);
        // A Chinese character filters the list by name.
        search.setQuery("王", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // Pinyin letters filter too, so "li" finds 李四.
        search.setQuery("li", false);
        TestApi.idleFor(50);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLay).performClick();
        assertTrue(contacts.isFinishing());
        // The picker answers with RESULT_FIRST_USER rather than RESULT_OK.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(contacts).getResultCode());
        shadowOf(edit).receiveResult(open.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The mention is added after the existing text with a space on each side.
        assertEquals("你好 @李四 ", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void pickerShowsCachedFriendsAndTellsWhyItCouldNotLoad() {
        startServer("李四");
        // The first opening loads 李四 and caches it for later openings.
        RecyclerView first = (RecyclerView) Robolectric.buildActivity(ContactsActivity.class).setup().get().findViewById(R.id.recyclerView);
        TestApi.waitUntil(() -> first.getAdapter() != null);
        server.stop();
        // The restarted server has the account follow nobody.
        startServer();
        // The cached friend shows before the new answer, which then reports that there are no
        // contacts.
        assertEquals(1, openCached().getAdapter().getItemCount());
        TestApi.waitUntil(() -> "暂无联系人".equals(ShadowToast.getTextOfLatestToast()));

        TestApi.signIn(app, "1", "wrong-token", "me");
        RecyclerView list = openCached();
        // A rejected token is reported in a toast while the cached list stays on screen.
        TestApi.waitUntil(() -> "access_token 无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("L李四", row(list, 0));

        // Without the stored uid and the cached friends the picker cannot load at all and says so
        // at once.
        app.getSharedPreferences("config", 0).edit().remove("uid").remove("friendships_json").commit();
        ContactsActivity none = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        search(none).setQuery("李", false); // nothing loaded yet to filter
    }

    private static SearchView search(ContactsActivity contacts) {
        Toolbar toolbar = (Toolbar) contacts.findViewById(R.id.toolbar_contacts);
        // The search box is the action view of the toolbar's search item.
        return (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
    }

    /** Opens the picker; the friends cached by an earlier answer show before the server answers. */
    private static RecyclerView openCached() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // With a cache present the loading view stays hidden from the start.
        assertEquals(View.GONE, contacts.findViewById(R.id.rl_loading).getVisibility());
        return (RecyclerView) contacts.findViewById(R.id.recyclerView);
    }

    /** The row's letter header (when shown) and name. */
    private static String row(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        TextView category = (TextView) item.findViewById(R.id.category);
        // The header is counted only while visible, which matches the "A安琪" versus "周八" strings
        // asserted above.
        return (category.getVisibility() == View.VISIBLE ? category.getText().toString() : "")
                + ((TextView) item.findViewById(R.id.name)).getText();
    }
}
