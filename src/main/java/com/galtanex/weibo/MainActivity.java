package com.galtanex.weibo;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galtanex.weibo.fragment.HomeFragment;
import com.galtanex.weibo.fragment.HotFragment;
import com.galtanex.weibo.fragment.MentionsFragment;
import com.galtanex.weibo.ui.EditActivity;
import com.galtanex.weibo.ui.HomePageActivity;
import com.galtanex.weibo.ui.PhotoActivity;
import com.galtanex.weibo.ui.RecorderActivity;
import com.galtanex.weibo.ui.SettingActivity2;
import com.galtanex.weibo.util.AppUtil;

/**
 * The main screen: the home, public and mentions timelines under tabs, one shown at a time, and
 * the button that opens the compose screen. Each tab's fragment is added when first chosen and
 * kept, hidden, after that.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private final Fragment[] fragments = {new HomeFragment(), new HotFragment(), new MentionsFragment()};
    private int currentTab = -1;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int themeColor = Color.parseColor(getSharedPreferences("config", MODE_PRIVATE).getString("theme_color", "#ff009688"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setBackgroundColor(themeColor);
        setSupportActionBar(toolbar);
        AppUtil.setStatusBarColor(this, themeColor);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs_main);
        tabs.setBackgroundColor(themeColor);
        tabs.addTab(tabs.newTab().setText("首页"));
        tabs.addTab(tabs.newTab().setText("热门"));
        tabs.addTab(tabs.newTab().setText("@我"));
        tabs.addOnTabSelectedListener(this);
        fab = (FloatingActionButton) findViewById(R.id.fab_main);
        fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        fab.setOnClickListener(this);
        showTab(0);
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index]);
        }
        transaction.commit();
        currentTab = index;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The floating button opens the compose screen.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, EditActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home_page:
                startActivity(new Intent(this, HomePageActivity.class));
                return true;
            case R.id.action_photo:
                startActivity(new Intent(this, PhotoActivity.class));
                return true;
            case R.id.action_recorder:
                startActivity(new Intent(this, RecorderActivity.class));
                return true;
            case R.id.action_setting:
                startActivity(new Intent(this, SettingActivity2.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
