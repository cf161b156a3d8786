/*
 * Checks the signed-in user's profile page, the list of own statuses with its sort filter, other
 * users' profile screens and the own photo album, all against a stub API server seeded from DATA.
 * setUp starts the server and stores a sign-in for uid 1 with token-1 before any activity is
 * built, and tearDown stops the server. The shared "config" preferences hold stored counts and
 * cached JSON that the screens read on their next start. Helpers start an activity from the intent
 * another screen fired, after checking its target class, and ids turns status lists into id
 * strings for order checks. Most assertions wait with TestApi.waitUntil because the screens fill
 * in only after their requests return.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.openapi.models.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubApiServer;

/** Jobs 18, 19, 20, 26: the own profile page, all own statuses, a user's profile, the own photo album. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest {
    /** me (1) follows ann (2); ann and bob follow me. Mine, newest first: 13 reposts ann's 21, 12, 11 with a picture. */
    static final String DATA = "{account:1,pictures:'stubs/stubserver/pics',users:[{id:1,screen_name:'me'},"
            + "{id:2,screen_name:'ann',gender:'f',location:'SH',description:'hi there'},{id:3,screen_name:'bob'}],"
            + "follows:[[1,2],[2,1],[3,1]],statuses:[{id:11,uid:1,text:'first',time:'2025-01-01 10:00',pics:['pic1.png']},"
            + "{id:12,uid:1,text:'second',time:'2025-01-01 11:00'},{id:13,uid:1,text:'rt @ann ok',time:'2025-01-01 12:00',retweet:21},"
            + "{id:21,uid:2,text:'ann post',time:'2025-01-01 09:00',pics:['pic2.png','pic3.png']}]}";
    /**
     * One server per test, stopped in tearDown; the album test also stops it early to show the
     * cache still serves.
     */
    private StubApiServer server;
    /**
     * The "config" file where the profile counts and cached status JSON such as
     * "all_mystatus_json" live.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = TestApi.startServer(DATA);
        // The sign-in is stored before any screen is built, since the screens read the token when
        // they start.
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checking the target first makes a wrong navigation fail here rather than silently
        // building the requested class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each element is cast to Status, so a list of any other type fails with a ClassCastException.
     */
    static List<String> ids(List<?> statuses) {
        List<String> ids = new ArrayList<>();
        for (Object s : statuses) {
            ids.add(((Status) s).id);
        }
        return ids;
    }

    private HomePageActivity homePage() {
        // The profile page is reached only through MainActivity's menu item, then built from the
        // intent that click fired.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_home_page);
        return start(HomePageActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homePageShowsStoredProfileAndNewestStatus() {
        // Counts are seeded in preferences, and the page shows them from there: a statuses count
        // of 3 becomes "3" and "微博 (3)".
        prefs.edit().putString("desc", "about me").putInt("statuses_count", 3).putInt("friends_count", 1)
                .putInt("followers_count", 2).putInt("favourites_count", 0).commit();
        HomePageActivity home = homePage();
        assertEquals("me", text(home, R.id.name));
        assertEquals("about me", text(home, R.id.desc));
        assertEquals("3", text(home, R.id.count_status));
        assertEquals("2", text(home, R.id.count_followers));
        assertEquals("微博 (3)", text(home, R.id.rl_status_count));
        // The cached JSON key appears once the status load has finished; the page keeps just the
        // newest own status, 13.
        TestApi.waitUntil(() -> prefs.contains("all_mystatus_json"));
        assertEquals(Arrays.asList("13"), ids(home.statuses));

        // Views and targets pair by index, so both status rows are expected to open
        // AllStatusActivity.
        int[] views = {R.id.ll_status, R.id.rl_more_status, R.id.ll_friends, R.id.ll_followers, R.id.ll_collection,
                R.id.rl_hotFriends, R.id.rl_newFriends};
        Class<?>[] targets = {AllStatusActivity.class, AllStatusActivity.class, FriendshipsActivity.class,
                FollowersActivity.class, FavoriteActivity.class, NewFriendsActivity.class, HotStatusActivity.class};
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void sort(AllStatusActivity all, int which) {
        // Opens the sort menu, then taps the item at index which in the support AlertDialog's
        // list.
        shadowOf(all).clickMenuItem(R.id.action_sort);
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, which, which);
    }

    @Test
    public void allStatusesFollowTheSortFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllStatusActivity.class);
        AllStatusActivity all = start(AllStatusActivity.class, intent);
        // Unfiltered, all three own statuses show newest first: 13, 12, 11.
        TestApi.waitUntil(() -> all.statusList.size() == 3);
        assertEquals(Arrays.asList("13", "12", "11"), ids(all.statusList));
        // Filter 1 drops 13, the repost of status 21, and leaves the two originals 12 and 11.
        sort(all, 1);
        TestApi.waitUntil(() -> all.statusList.size() == 2);
        assertEquals(Arrays.asList("12", "11"), ids(all.statusList));
        // A manual refresh keeps the chosen filter, so two items remain.
        all.onRefresh();
        TestApi.waitUntil(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, all.adapter.getItemCount());

        // the next start shows the cached list; an error then leaves it and only toasts
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "revoked", "me");
        AllStatusActivity again = start(AllStatusActivity.class, intent);
        assertEquals(Arrays.asList("12", "11"), ids(again.statusList));
        TestApi.waitUntil(() -> "加载失败access_token 无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", again.alertText.getText().toString());
        // with nothing cached the error shows in place of the list
        prefs.edit().remove("all_mystatus_json").commit();
        AllStatusActivity empty = start(AllStatusActivity.class, intent);
        TestApi.waitUntil(() -> empty.alertText.getText().toString().equals("access_token 无效"));
        assertEquals(View.GONE, empty.findViewById(R.id.rl_loading).getVisibility());
    }

    /**
     * Waits for both the name and the adapter, because the name can appear before the status list
     * is ready.
     */
    private static PersionActivity2 profileOf(Intent intent, String name) {
        PersionActivity2 profile = Robolectric.buildActivity(PersionActivity2.class, intent).setup().get();
        TestApi.waitUntil(() -> name.equals(profile.userName.getText().toString()) && profile.adapter != null);
        return profile;
    }

    @Test
    public void userProfileFromAFollowingsRow() {
        FriendshipsActivity followings = start(FriendshipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendshipsActivity.class));
        // Uid 1 follows only user 2, so the first row found in the followings list is that user.
        TestApi.waitForView(followings.getWindow().getDecorView(), v -> v.getId() == R.id.itemRely).performClick();
        Intent intent = shadowOf(followings).getNextStartedActivity();
        assertEquals(PersionActivity2.class.getName(), intent.getComponent().getClassName());
        PersionActivity2 ann = profileOf(intent, "ann");
        assertEquals(Arrays.asList("21"), ids(ann.statuses));
        assertEquals("SH", ann.userLocation.getText().toString());
        assertEquals("hi there", ann.userDesc.getText().toString());
        // By DATA, user 2 follows one user, has one follower and one status (21), hence "1 1 1".
        assertEquals("1 1 1", ann.userFriends.getText() + " " + ann.userFollowers.getText() + " " + ann.userStatusCount.getText());
        // Gender 'f' makes the screen use the female list icon.
        assertEquals(R.drawable.list_female, shadowOf(ann.userGender.getDrawable()).getCreatedFromResId());
        View[] counts = {ann.userFriends, ann.userFollowers, ann.userStatusCount};
        Class<?>[] lists = {FriendshipsActivity.class, FollowersActivity.class, AllStatusActivity.class};
        for (int i = 0; i < counts.length; i++) {
            counts[i].performClick();
            assertEquals(lists[i].getName(), shadowOf(ann).getNextStartedActivity().getComponent().getClassName());
        }

        // the button reloads: the list is replaced, not appended to
        ann.fab.performClick();
        TestApi.waitUntil(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("21"), ids(ann.statuses));
        // a failed reload hides the list; the next good one shows it again
        ann.accessToken.setToken("revoked");
        ann.fab.performClick();
        TestApi.waitUntil(() -> ann.alertText.getText().toString().equals("access_token 无效"));
        assertEquals(View.GONE, ann.recyclerView.getVisibility());
        ann.accessToken.setToken("token-1");
        ann.fab.performClick();
        TestApi.waitUntil(() -> ann.recyclerView.getVisibility() == View.VISIBLE);

        // the older profile screen takes the same extras
        PersionActivity old = Robolectric.buildActivity(PersionActivity.class,
                intent.setClass(followings, PersionActivity.class)).setup().get();
        TestApi.waitUntil(() -> old.adapter != null && "粉丝 1".equals(old.userFollowers.getText().toString()));
        assertEquals(Arrays.asList("21"), ids(old.statuses));
    }

    @Test
    public void mentionLinkOpensThatUsersProfile() {
        AllStatusActivity all = start(AllStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllStatusActivity.class));
        // The repost status 13 is the only own text beginning with "rt"; its mention becomes a
        // URLSpan.
        TextView content = (TextView) TestApi.waitForView(all.getWindow().getDecorView(),
                v -> v.getId() == R.id.friend_content && ((TextView) v).getText().toString().startsWith("rt"));
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        // The span's URL uses the custom scheme with uid set to the mentioned name, not a numeric
        // id.
        assertEquals("ayit://sina_profile/?uid=ann", links[0].getURL());
        links[0].onClick(content);
        Intent intent = shadowOf(all).getNextStartedActivity();
        // resolveActivity shows the custom scheme is routed to PersionActivity2 without any
        // explicit component in the intent.
        assertEquals(PersionActivity2.class.getName(),
                all.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PersionActivity2 ann = profileOf(intent, "ann");
        assertEquals(Arrays.asList("21"), ids(ann.statuses));

        // a name nobody has, and a user with no statuses
        PersionActivity2 nobody = Robolectric.buildActivity(PersionActivity2.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ayit://sina_profile/?uid=nobody"))).setup().get();
        TestApi.waitUntil(() -> nobody.alertText.getText().toString().equals("用户不存在"));
        assertEquals(View.GONE, nobody.recyclerView.getVisibility());
        // User 3 exists but has no statuses, and gets a different alert text.
        PersionActivity2 bob = Robolectric.buildActivity(PersionActivity2.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ayit://sina_profile/?uid=bob"))).setup().get();
        TestApi.waitUntil(() -> bob.alertText.getText().toString().startsWith("由于该用户未对本应用授权"));
    }

    @Test
    public void photoAlbumShowsOwnAndRepostedPicturesAndOpensTheViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_photo);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoActivity album = start(PhotoActivity.class, intent);
        // Three pictures: pic2 and pic3 come from status 21 through the repost 13, ahead of pic1
        // from 11, newest status first.
        TestApi.waitUntil(() -> album.photoUrls.size() == 3);
        // Picture urls are the server's base url with "2/" replaced by "pic/large/".
        String pic = server.baseUrl().replace("2/", "pic/large/");
        List<String> urls = Arrays.asList(pic + "pic2.png", pic + "pic3.png", pic + "pic1.png");
        assertEquals(urls, album.photoUrls);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerView);
        TestApi.waitUntil(() -> grid.getChildCount() == 3);
        View second = grid.getChildAt(1);
        second.findViewById(R.id.image).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped child's adapter position and the full url list in album
        // order.
        assertEquals(grid.getChildAdapterPosition(second), viewer.getIntExtra("position", -1));
        assertEquals(urls, viewer.getStringArrayListExtra("urls"));

        // a pull asks again: ann's two pictures, reposted meanwhile, come first
        AbsOpenAPI.execute("POST", "statuses/repost.json", "token-1", null, "id", 21, "status", "again");
        album.onRefresh();
        TestApi.waitUntil(() -> album.photoUrls.size() == 5);

        // the next start shows the cached pictures even when the server cannot be reached
        server.stop();
        assertEquals(album.photoUrls, start(PhotoActivity.class, intent).photoUrls);
    }
}
