/*
 * Settings screen for list animation, holding one mode and three on/off switches stored in the
 * shared preferences. initView hides the mode item's checkbox and makes it open a single-choice
 * dialog, whose choice is handled by AnimatorModeListener. initData binds each switch to its
 * preference key and shows the current mode name through refreshView. One onCheckedChanged serves
 * all three switches by reading the key stored in the checkbox's tag.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.view.SettingItemRelativeLayout;

/**
 * 列表动画设置: the mode and the switches that AppUtil.createAnimationAdapter reads.
 */
@ContentView(R.layout.activity_animator)
public class AnimatorActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    @ContentWidget(R.id.toolbar_animator)
    private Toolbar toolbar;
    @ContentWidget(R.id.rely_animator_mode)
    private SettingItemRelativeLayout modeItem;
    @ContentWidget(R.id.rely_animator_ishas)
    private SettingItemRelativeLayout hasAnimItem;
    @ContentWidget(R.id.rely_animator_alpha)
    private SettingItemRelativeLayout alphaItem;
    @ContentWidget(R.id.rely_animator_pull)
    private SettingItemRelativeLayout firstOnlyItem;

    // The order follows the modes of AppUtil.createAnimationAdapter.
    private String[] modeNames = { "缩放", "渐显", "左侧滑入", "右侧滑入", "底部滑入" };

    final void refreshView() {
        // "animator_mode" must hold 0 to 4; any other value would index past modeNames.
        modeItem.setTextContent(modeNames[preferences.getInt("animator_mode", 0)]);
    }

    /**
     * Shows the stored value, then writes each change of the switch under key.
     */
    private void bindSwitch(SettingItemRelativeLayout item, String key, boolean defValue) {
        // The stored value is set before the listener is attached, so showing it does not write it
        // back.
        item.setChecked(preferences.getBoolean(key, defValue));
        // The tag carries the preference key, so the shared onCheckedChanged knows which setting
        // to write.
        item.getCheckBox().setTag(key);
        item.getCheckBox().setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("动画设置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        // The mode has no switch; its value is shown only as text.
        modeItem.getCheckBox().setVisibility(View.GONE);
        modeItem.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults: animation on, alpha off and "animator_pull" off when nothing is stored.
        bindSwitch(hasAnimItem, "animator_ishas", true);
        bindSwitch(alphaItem, "animator_alpha", false);
        bindSwitch(firstOnlyItem, "animator_pull", false);
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // The dialog opens with the stored mode checked.
        new AlertDialog.Builder(this)
                .setTitle("动画方式")
                .setSingleChoiceItems(modeNames, preferences.getInt("animator_mode", 0),
                        new AnimatorModeListener(this))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously, so the value is stored before the call returns.
        preferences.edit().putBoolean((String) buttonView.getTag(), isChecked).commit();
    }
}
