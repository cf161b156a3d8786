/*
 * Lists the user's friends as an alphabetically indexed contact list. initData first loads friends
 * cached under "friendships_json" and builds the list. It then asks FriendshipsAPI for up to 50
 * friends of the stored uid, and the answer goes to ContactsFriendshipsRequestListener.
 * buildContacts turns each User into a LetterItem keyed by its uppercase pinyin initial, sorts the
 * list, and creates or refreshes the adapter. filterContacts narrows it by search text. Side bar
 * touches, search queries and item picks are handled by ContactsIndexListener,
 * ContactsQueryListener and MentionResultListener.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.ContactsAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.LetterItem;
import com.galtanex.weibo.bean.UserList;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.LetterComparator;
import com.galtanex.weibo.util.PinyinUtils;
import com.galtanex.weibo.util.TopSpaceDecoration;
import com.galtanex.weibo.view.SideBar;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@ContentView(R.layout.activity_contacts)
public class ContactsActivity extends BaseActivity {
    @ContentWidget(R.id.toolbar_contacts)
    private Toolbar toolbar;
    @ContentWidget(R.id.dialog)
    TextView dialogTextView;
    @ContentWidget(R.id.recyclerView)
    RecyclerView contactsList;
    @ContentWidget(R.id.rl_loading)
    RelativeLayout loadingLayout;
    @ContentWidget(R.id.sidebar)
    private SideBar sideBar;
    /**
     * Display items built from friendships; buildContacts only ever appends to it.
     */
    List contacts;
    /**
     * Raw User objects, from the cache and from network results.
     */
    List friendships;
    ContactsAdapter adapter;
    LetterComparator pinyinComparator;
    PinyinUtils pinyinUtils;
    String uid;
    FriendshipsAPI friendshipsApi;
    /**
     * Created when the field is initialized and bound to this activity, so it is ready before
     * initData sends the request.
     */
    private RequestListener friendshipsListener = new ContactsFriendshipsRequestListener(this);

    /**
     * buildContacts only runs when a cache exists; otherwise the loading layout stays visible
     * until the network result arrives.
     */
    private void loadCachedFriends() {
        List cached = loadCachedList("friendships_json");
        if (cached != null) {
            friendships.addAll(cached);
            buildContacts();
        }
    }

    /**
     * With empty text, data is the contacts list itself, so the sort below reorders contacts in
     * place. Otherwise an item is kept when its name contains the text or its pinyin starts with
     * it. For example, "张" keeps every name containing that character.
     */
    final void filterContacts(String newText) {
        List<LetterItem> data = new ArrayList<LetterItem>();
        if (TextUtils.isEmpty(newText)) {
            data = contacts;
        } else {
            data.clear();
            for (LetterItem letterItem : (List<LetterItem>) contacts) {
                String name = letterItem.getName();
                if (name.indexOf(newText.toString()) != -1 || pinyinUtils.getPinyin(name).startsWith(newText.toString())) {
                    data.add(letterItem);
                }
            }
        }
        Collections.sort(data, pinyinComparator);
        // No adapter yet means no list has been built, so there is nothing to filter.
        if (adapter != null) adapter.setItems(data);
    }

    final void buildContacts() {
        for (User user : (List<User>) friendships) {
            LetterItem letterItem = new LetterItem();
            letterItem.setName(user.name);
            letterItem.setPinyin(user.avatar_large);
            // Takes the first pinyin character in upper case, so the name must give a non-empty
            // pinyin. Initials outside A–Z, such as digits or symbols, are grouped under "#".
            String letter = pinyinUtils.getPinyin(user.name).substring(0, 1).toUpperCase();

            if (letter.matches("[A-Z]")) {
                letterItem.setLetter(letter.toUpperCase());
            } else {
                letterItem.setLetter("#");
            }
            contacts.add(letterItem);
        }

        // Sorted by the letter comparator so items line up with the side bar index.
        Collections.sort(contacts, pinyinComparator);
        // The adapter is created on the first build only; later builds pass the list to the
        // existing adapter.
        if (adapter == null) {
            adapter = new ContactsAdapter(contacts, this);
            contactsList.setAdapter(adapter);
        } else {
            adapter.setItems(contacts);
        }
        // The loading layout is hidden as soon as any list is shown, cached or fresh.
        loadingLayout.setVisibility(View.GONE);
        // The pick listener is set again on every build.
        adapter.setListener(new MentionResultListener(this));
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("联系人");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        dialogTextView.setTextColor(themeColor);
        // The side bar shows the touched letter in this dialog text view.
        sideBar.setTextView(dialogTextView);
        contactsList.setLayoutManager(new LinearLayoutManager(this));
        contactsList.setItemAnimator(new DefaultItemAnimator());
        // Adds 2dp, converted to pixels, above each item.
        contactsList.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 2.0F)));

        sideBar.setOnTouchingLetterChangedListener(new ContactsIndexListener(this));
        if (useCustomTypeface) dialogTextView.setTypeface(customTypeface);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pinyinUtils = PinyinUtils.getInstance();
        pinyinComparator = new LetterComparator();
        contacts = new ArrayList();
        friendships = new ArrayList();
        loadCachedFriends();
        // An empty uid means no stored login, and then no request is made.
        uid = preferences.getString("uid", "");

        friendshipsApi = new FriendshipsAPI(this, "YOUR_APP_KEY", accessToken);
        if (uid.equals("")) {
            loadingLayout.setVisibility(View.GONE); // 用户ID为空，将加载布局隐藏
            Toast.makeText(this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            // uid must be a decimal number for parseLong. The call requests the first page (cursor
            // 0) of up to 50 friends.
            friendshipsApi.friends(Long.parseLong(uid), 50, 0, false, friendshipsListener);
        }
    }

    /**
     * Returns null when the key is missing or holds an empty string; otherwise it parses the
     * stored JSON as a UserList and returns its users.
     */
    protected List loadCachedList(String cacheKey) {
        String json = preferences.getString(cacheKey, "");
        if (json.equals("")) {
            return null;
        }
        UserList userList = UserList.parse(json);
        return userList.users;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contacts, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        // Query text events go to ContactsQueryListener, which holds this activity.
        searchView.setOnQueryTextListener(new ContactsQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }
}
