/*
 * Settings screen for three traffic choices, each stored as an index in preferences:
 * "tc_statusnum" and "tc_commentsnum" index numNames, and "which" indexes picNames. initView hides
 * each item's checkbox and routes clicks to onClick. onClick opens a single-choice dialog
 * preselected with the stored index and sets a listener per key. TrafficPicQualityListener, for
 * example, stores the chosen index and then calls updatePicQualityText. initData calls the three
 * update methods so the labels match the stored values when the screen opens.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.view.SettingItemRelativeLayout;

/**
 * 流量控制: statuses and comments per page (index 0..3 = 20/50/80/100) and the picture size.
 */
@ContentView(R.layout.activity_traffic)
public class TrafficCtrlActivity extends BaseActivity implements View.OnClickListener {
    @ContentWidget(R.id.toolbar_traffic)
    private Toolbar toolbar;
    @ContentWidget(R.id.rely_tc_statusnum)
    private SettingItemRelativeLayout statusNumItem;
    @ContentWidget(R.id.rely_tc_commentsnum)
    private SettingItemRelativeLayout commentsNumItem;
    @ContentWidget(R.id.rely_tc_which)
    private SettingItemRelativeLayout picQualityItem;

    /**
     * These positions are the indices that ShowDetailActivity maps to 20, 50, 80 and 100 comments
     * per page.
     */
    private String[] numNames = { "20条", "50条", "80条", "100条" };
    private String[] picNames = { "小图", "中图", "大图", "无图" };
    /** The size segment that replaces "thumbnail" in a picture URL; the last choice shows none. */
    private String[] picConfigs = { "thumbnail", "bmiddle", "large" };

    final void updateStatusNumText() {
        // The default index 1 shows "50条". A stored index outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        statusNumItem.setTextContent(numNames[preferences.getInt("tc_statusnum", 1)]);
    }

    final void updateCommentsNumText() {
        commentsNumItem.setTextContent(numNames[preferences.getInt("tc_commentsnum", 1)]);
    }

    /**
     * Shows the stored choice and writes it where the timeline rows read it: "pic_no" hides the
     * pictures, "pic_config" picks their size.
     */
    final void updatePicQualityText() {
        int which = preferences.getInt("which", 1);
        picQualityItem.setTextContent(picNames[which]);
        // commit writes synchronously, so "pic_no" is stored before this method returns.
        preferences.edit().putBoolean("pic_no", which == 3).commit();
        // Index 3 has no entry among the three picConfigs, so choosing "无图" leaves the last size
        // config as it was. For example, which 2 stores "large".
        if (which < 3) {
            AppUtil.setPicConfig(this, picConfigs[which]);
        }
    }

    private void showChoiceDialog(String title, String[] names, String key,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(names, preferences.getInt(key, 1), listener)
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("流量控制");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        // The checkboxes are hidden because each item shows its choice as text.
        statusNumItem.getCheckBox().setVisibility(View.GONE);
        commentsNumItem.getCheckBox().setVisibility(View.GONE);
        picQualityItem.getCheckBox().setVisibility(View.GONE);
        statusNumItem.setOnClickListener(this);
        commentsNumItem.setOnClickListener(this);
        picQualityItem.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updateStatusNumText();
        updateCommentsNumText();
        updatePicQualityText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rely_tc_statusnum:
            showChoiceDialog("微博条数", numNames, "tc_statusnum", new TrafficStatusNumListener(this));
            break;
        case R.id.rely_tc_commentsnum:
            showChoiceDialog("评论条数", numNames, "tc_commentsnum", new TrafficCommentsNumListener(this));
            break;
        case R.id.rely_tc_which:
            showChoiceDialog("图片质量", picNames, "which", new TrafficPicQualityListener(this));
            break;
        }
    }
}
