/*
 * Settings screen for the notification interval, with one item that shows the chosen interval's
 * text. Clicking the item opens a single-choice dialog that preselects the stored index, and
 * AttentionTimeListener handles the choice. refreshView reads "time_num" again and shows the
 * matching name.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.view.SettingItemRelativeLayout;

/**
 * 消息提醒: the notification interval, stored as its index under "time_num".
 */
@ContentView(R.layout.activity_attention)
public class AttentionActivity extends BaseActivity implements View.OnClickListener {
    @ContentWidget(R.id.toolbar_attention)
    private Toolbar toolbar;
    @ContentWidget(R.id.rely_attention_time)
    private SettingItemRelativeLayout timeItem;

    /**
     * The stored index selects from this array, for example 2 shows "15分钟".
     */
    private String[] timeNames = { "1分钟", "5分钟", "15分钟", "30分钟", "1小时" };

    final void refreshView() {
        // "time_num" must hold 0 to 4, or the lookup goes out of range.
        timeItem.setTextContent(timeNames[preferences.getInt("time_num", 0)]);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("消息提醒");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        // The interval has no switch; the checkbox is hidden and the value appears as text.
        timeItem.getCheckBox().setVisibility(View.GONE);
        timeItem.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // The dialog opens with the stored interval checked.
        new AlertDialog.Builder(this)
                .setTitle("提醒间隔")
                .setSingleChoiceItems(timeNames, preferences.getInt("time_num", 0),
                        new AttentionTimeListener(this))
                .setNegativeButton("取消", null).show();
    }
}
