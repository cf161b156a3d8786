/*
 * Tests the followings, followers and suggested-user screens against the follow graph in DATA,
 * with account 1 signed in. Each screen is built through ProfilePagesTest.start from a plain
 * intent. row polls for the list row showing a given name, and mark reads back which drawable
 * resource that row's mark icon was made from. Between taps, some tests change the follow graph
 * through AbsOpenAPI.execute, and followings reopens FriendshipsActivity to check what the server
 * now holds.
 */
package com.galtanex.weibo.ui;

import static com.galtanex.weibo.ui.ProfilePagesTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.openapi.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubApiServer;

/** Jobs 21, 22, 23: followings with unfollow, followers with follow / unfollow, suggested users with follow. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    /** me (1) follows ann and bob; ann and cat follow me; dan has a follower, so he is suggested before cat. */
    static final String DATA = "{account:1,users:[{id:1,screen_name:'me'},{id:2,screen_name:'ann'},"
            + "{id:3,screen_name:'bob',description:'bob here'},{id:4,screen_name:'cat'},{id:5,screen_name:'dan'}],"
            + "follows:[[1,2],[1,3],[2,1],[4,1],[4,5]],statuses:[{id:21,uid:2,text:'ann post',time:'2025-01-01 09:00'}]}";
    private StubApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestApi.startServer(DATA);
        TestApi.signIn(app, "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The intent carries no extras, only the class to open.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    static List<String> names(List<?> users) {
        List<String> names = new ArrayList<>();
        for (Object user : users) {
            // Every element is cast to User, so a list that holds anything else throws
            // ClassCastException.
            names.add(((User) user).screen_name);
        }
        return names;
    }

    /** The row of the list that shows the user's name (waits for it). */
    static View row(Activity activity, String name) {
        return TestApi.waitForView(activity.getWindow().getDecorView(), v -> v.getId() == R.id.itemRely
                && name.equals(((TextView) v.findViewById(R.id.name)).getText().toString()));
    }

    static int mark(View row) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which tests
        // compare with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(R.id.mark)).getDrawable()).getCreatedFromResId();
    }

    private FriendshipsActivity followings(String... expected) {
        FriendshipsActivity followings = open(FriendshipsActivity.class);
        // The comparison is an ordered equals, so "bob", "ann" passes only in that order.
        TestApi.waitUntil(() -> names(followings.friends).equals(Arrays.asList(expected)));
        return followings;
    }

    @Test
    public void followingsWithUnfollow() {
        FriendshipsActivity followings = followings("bob", "ann");
        // friends_id stores each followed id followed by an underscore, in list order: bob (3) and
        // then ann (2) give "3_2_".
        TestApi.waitUntil(() -> "3_2_".equals(followings.preferences.getString("friends_id", "")));
        View bob = row(followings, "bob");
        assertEquals("bob here", ((TextView) bob.findViewById(R.id.content)).getText().toString());
        // Bob has a description, so his row shows it; ann has none, so her row shows her status
        // text. The mutual follow with ann gets the arrow icon, and the one-way follow of bob gets
        // the attention icon.
        assertEquals(R.drawable.card_icon_attention, mark(bob));
        View ann = row(followings, "ann");
        assertEquals("ann post", ((TextView) ann.findViewById(R.id.content)).getText().toString());
        assertEquals(R.drawable.card_icon_arrow, mark(ann));

        // Tapping a followed user unfollows them; the list shrinks to 1 and reopening the screen
        // shows only ann.
        bob.findViewById(R.id.itemLay).performClick();
        TestApi.waitUntil(() -> followings.friends.size() == 1);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        followings("ann");

        // unfollowed elsewhere meanwhile: the server refuses and the row stays
        AbsOpenAPI.execute("POST", "friendships/destroy.json", "token-1", null, "uid", 2);
        // The server refuses to unfollow a user who is no longer followed, so the toast shows its
        // message and the list keeps ann.
        row(followings, "ann").findViewById(R.id.itemLay).performClick();
        TestApi.waitUntil(() -> "尚未关注此用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("ann"), names(followings.friends));

        // followed again: the row that moved up into bob's place is the one that goes
        AbsOpenAPI.execute("POST", "friendships/create.json", "token-1", null, "uid", 2);
        row(followings, "ann").findViewById(R.id.itemLay).performClick();
        // The screen removes its row only when the server succeeds, here after the follow was
        // restored.
        TestApi.waitUntil(() -> followings.friends.isEmpty());

        // following nobody: the loading view goes
        app.getSharedPreferences("config", 0).edit().remove("friendships_json").commit();
        // With the cached friendships_json removed and no one followed, the screen has nothing to
        // show, so it toasts and hides its loading view.
        FriendshipsActivity none = open(FriendshipsActivity.class);
        TestApi.waitUntil(() -> "暂无关注用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, none.loadingLayout.getVisibility());
    }

    @Test
    public void followersWithFollowAndUnfollow() {
        FriendshipsActivity followings = followings("bob", "ann");
        // The followers screen is opened only after friends_id holds "3_2_".
        TestApi.waitUntil(() -> "3_2_".equals(followings.preferences.getString("friends_id", "")));
        FollowersActivity followers = open(FollowersActivity.class);
        // Cat is listed before ann. Ann follows back and gets the arrow icon, while cat, who is
        // not followed, gets the add-follow icon.
        TestApi.waitUntil(() -> names(followers.followers).equals(Arrays.asList("cat", "ann")));
        View ann = row(followers, "ann");
        View cat = row(followers, "cat");
        assertEquals(R.drawable.card_icon_arrow, mark(ann));
        assertEquals(R.drawable.card_icon_addattention, mark(cat));
        // Tapping ann unfollows her and tapping cat follows him, both answered by the same success
        // toast.
        ann.findViewById(R.id.itemLay).performClick();
        TestApi.waitUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the next wait see a new toast, not the first one's identical
        // text.
        ShadowToast.reset();
        cat.findViewById(R.id.itemLay).performClick();
        TestApi.waitUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Ann is gone and cat now leads the server's list of followings.
        followings("cat", "bob");

        // the list cannot be loaded: the cached rows still follow
        app.getSharedPreferences("config", 0).edit().putString("uid", "9").commit();
        FollowersActivity cached = open(FollowersActivity.class);
        TestApi.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        row(cached, "ann").findViewById(R.id.itemLay).performClick();
        TestApi.waitUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in again restores uid 1 in "config".
        TestApi.signIn(app, "1", "token-1", "me");

        // no followers any more: the empty answer replaces the two cached ones
        server.stop();
        // The new fixture has account 1 with no follows at all.
        server = TestApi.startServer("{account:1,users:[{id:1,screen_name:'me'}]}");
        FollowersActivity none = open(FollowersActivity.class);
        TestApi.waitUntil(() -> "暂无粉丝".equals(ShadowToast.getTextOfLatestToast()));
        // The empty answer replaces the rows cached earlier, leaving 0 followers.
        assertEquals(0, none.followers.size());
    }

    @Test
    public void suggestedUsersWithFollow() {
        NewFriendsActivity suggested = open(NewFriendsActivity.class);
        // Dan comes before cat, and users already followed do not appear.
        TestApi.waitUntil(() -> names(suggested.users).equals(Arrays.asList("dan", "cat")));
        View dan = row(suggested, "dan");
        dan.findViewById(R.id.itemLay).performClick();
        // A successful follow shows itemLay_f and hides the itemLay button.
        TestApi.waitUntil(() -> dan.findViewById(R.id.itemLay_f).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dan.findViewById(R.id.itemLay).getVisibility());
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // Dan now leads the server's list of followings.
        followings("dan", "bob", "ann");

        // followed elsewhere meanwhile: the server's refusal shows and the row keeps its button
        AbsOpenAPI.execute("POST", "friendships/create.json", "token-1", null, "uid", 4);
        View cat = row(suggested, "cat");
        cat.findViewById(R.id.itemLay).performClick();
        // Cat was followed meanwhile, so the server refuses this follow and the refusal reaches
        // the toast.
        TestApi.waitUntil(() -> "已经关注此用户".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, itemLay_f stays hidden.
        assertEquals(View.GONE, cat.findViewById(R.id.itemLay_f).getVisibility());
    }
}
