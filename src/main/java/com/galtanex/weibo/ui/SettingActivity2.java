/*
 * Shows the app's settings screen and applies each choice through the shared `preferences` store
 * inherited from BaseActivity. The layout comes from the @ContentView annotation. initView injects
 * the @ContentWidget fields and styles the toolbar and text. initData then binds clicks and shows
 * the stored font, size and gesture summaries. onClick picks a dialog or activity by view id. The
 * listener classes get this activity, so the package-private methods such as saveFontStyle,
 * showRestartDialog and exitAccount can be called from other classes in the package.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.ThemeColorAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.view.FontRelativeLayout;
import com.galtanex.weibo.view.SettingItemRelativeLayout;
import com.galtanex.weibo.view.SettingItemSingleRelativeLayout;

import java.util.Arrays;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@ContentView(R.layout.activity_setting2)
public class SettingActivity2 extends BaseActivity implements
		View.OnClickListener {
	@ContentWidget(R.id.setting_rely_attention)
	private RelativeLayout attentionRely;
	@ContentWidget(R.id.setting_rely_fc)
	private RelativeLayout fcRely;
	@ContentWidget(R.id.setting_rely_gest)
	private SettingItemRelativeLayout gestItem;
	@ContentWidget(R.id.setting_rely_fontStyle)
	private SettingItemRelativeLayout fontStyleItem;
	@ContentWidget(R.id.setting_rely_fontSize)
	private SettingItemRelativeLayout fontSizeItem;
	@ContentWidget(R.id.setting_rely_cache)
	private RelativeLayout cacheRely;
	@ContentWidget(R.id.setting_rely_oauth)
	private RelativeLayout oauthRely;
	@ContentWidget(R.id.setting_rely_advice)
	private RelativeLayout adviceRely;
	@ContentWidget(R.id.setting_rely_exit)
	private RelativeLayout exitRely;
	@ContentWidget(R.id.rely_theme)
	private SettingItemSingleRelativeLayout themeItem;
	@ContentWidget(R.id.rely_animator)
	private SettingItemSingleRelativeLayout animatorItem;
	
	@ContentWidget(R.id.toolbar_setting)
	private Toolbar toolbar;
	/**
	 * Raw list of colour strings from R.array.actionbarBgColors. It stays null until
	 * loadThemeColors runs in initData, and showThemeDialog hands it to the adapter.
	 */
	List themeColors;
	/**
	 * The three font rows are set only in showFontDialog, so clearFontChecks and selectFontStyle
	 * need that dialog built first or they hit null fields.
	 */
	FontRelativeLayout caiyunFontLayout;
	FontRelativeLayout kaishuFontLayout;
	FontRelativeLayout defaultFontLayout;
	@ContentWidget(R.id.setting_base)
	private TextView baseText;
	@ContentWidget(R.id.setting_sys)
	private TextView sysText;
	@ContentWidget(R.id.setting_text_attention)
	private TextView attentionText;
	@ContentWidget(R.id.setting_text_trafic_c)
	private TextView trafficText;
	@ContentWidget(R.id.setting_text_oauth)
	private TextView oauthText;
	@ContentWidget(R.id.setting_text_cache)
	private TextView cacheText;
	@ContentWidget(R.id.setting_text_advice)
	private TextView adviceText;
	@ContentWidget(R.id.setting_text_exit)
	private TextView exitText;
	@ContentWidget(R.id.setting_text_cachesize)
	TextView cacheSizeText;

	/**
	 * The index stored under "setting_gest_ctrl" points into this array. The default of 1 selects
	 * the second entry.
	 */
	private String[] gestureNames = { "向左", "向右", "向上", "全部", "无" };
	/**
	 * Index i stands for a size of 10 + 2i points. For example, index 2 is 14, which
	 * showFontSizeSummary writes out.
	 */
	private String[] fontSizeNames = { "10号", "12号", "14号", "16号", "18号", "20号" };

	/**
	 * Maps a dialog row to the stored font value: 0 is caiyun, 1 is kaishu, 2 is default. Any
	 * other row keeps the initial "fontDefault". commit() writes synchronously.
	 */
	void saveFontStyle(int row) {
		String fontStyle = "fontDefault";
		switch (row) {
		case 0:
			fontStyle = "font/caiyun.TTF";
			break;
		case 1:
			fontStyle = "font/kaishu.ttf";
			break;
		case 2:
			fontStyle = "fontDefault";
			break;
		}
		preferences.edit().putString("fontStyle", fontStyle).commit();
	}

	/**
	 * Assumes the stored index lies within gestureNames, that is 0 to 4.
	 */
	final void showGestureSummary() {
		int position = preferences.getInt("setting_gest_ctrl", 1);
		gestItem.setTextContent(gestureNames[position]);
	}

	/**
	 * Unchecks every row, then checks the row that matches the value and saves it again. A value
	 * that matches no case leaves all rows unchecked and saves nothing.
	 */
	private void selectFontStyle(String fontStyle) {
		clearFontChecks();
		switch (fontStyle) {
		case "font/caiyun.TTF":
			caiyunFontLayout.setChecked(true);
			saveFontStyle(0);
			break;
		case "font/kaishu.ttf":
			kaishuFontLayout.setChecked(true);
			saveFontStyle(1);
			break;
		case "fontDefault":
			defaultFontLayout.setChecked(true);
			saveFontStyle(2);
			break;
		}
	}

	private void loadThemeColors() {
		themeColors = Arrays.asList(getResources().getStringArray(
				R.array.actionbarBgColors));
	}

	/**
	 * Starts a CacheSizeTask that holds this activity. Each call makes a new task.
	 */
	final void loadCacheSize() {
		CacheSizeTask task = new CacheSizeTask(this);
		task.execute();
	}

	/**
	 * A stored value that matches none of the three cases leaves the summary text as it is.
	 */
	final void showFontStyleSummary() {
		switch (preferences.getString("fontStyle", "fontDefault")) {
		case "font/caiyun.TTF":
			fontStyleItem.setTextContent("卡通体");
			break;
		case "font/kaishu.ttf":
			fontStyleItem.setTextContent("华文行楷体");
			break;
		case "fontDefault":
			fontStyleItem.setTextContent("默认");
			break;
		}
	}

	/**
	 * All items share this activity as their listener, so onClick tells them apart by view id.
	 */
	private void bindClickListeners() {
		attentionRely.setOnClickListener(this);
		fcRely.setOnClickListener(this);
		fontStyleItem.setOnClickListener(this);
		fontSizeItem.setOnClickListener(this);
		cacheRely.setOnClickListener(this);
		oauthRely.setOnClickListener(this);
		adviceRely.setOnClickListener(this);
		exitRely.setOnClickListener(this);
		themeItem.setOnClickListener(this);
		gestItem.setOnClickListener(this);
		animatorItem.setOnClickListener(this);
	}

	/**
	 * Opens with the saved gesture already selected. GestureCtrlChoiceListener handles the pick,
	 * and "取消" just closes the dialog.
	 */
	private void showGestureDialog() {
		int position = preferences.getInt("setting_gest_ctrl", 1);
		new AlertDialog.Builder(this)
				.setTitle("手势选择")
				.setSingleChoiceItems(gestureNames, position,
						new GestureCtrlChoiceListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * The dialog is created before its view so that ThemeColorListener can get the dialog and
	 * dismiss it after a colour is picked. The colours are laid out in a grid of five columns.
	 */
	private void showThemeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("主题颜色");
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		View view = View.inflate(this, R.layout.theme_dialog, null);
		RecyclerView recyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
		ThemeColorAdapter adapter = new ThemeColorAdapter(this, themeColors);
		adapter.setListener(new ThemeColorListener(this,dialog));
		recyclerView.setAdapter(adapter);
		// Zero spacing lets the inflated layout fill the dialog edge to edge.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * ReloadConfirmListener handles the confirm button. Cancel only closes the dialog.
	 */
	final void showRestartDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("主题设置成功,需要重新启动,方可生效,立刻重启吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new ReloadConfirmListener(this))
				.show();
	}

	/**
	 * Defaults to index 2, the 14-point entry, the same default that showFontSizeSummary uses.
	 */
	private void showFontSizeDialog() {
		int position = preferences.getInt("status_fontsize_mark", 2);
		new AlertDialog.Builder(this)
				.setTitle("字体大小")
				.setSingleChoiceItems(fontSizeNames, position,
						new FontSizeChoiceListener(this))
				.setNegativeButton("取消", null).show();

	}

	/**
	 * Turns the stored index into a point size and writes it under "status_fontsize" on every
	 * call. For example, index 3 shows "16号" and stores 16.
	 */
	final void showFontSizeSummary() {
		int position = preferences.getInt("status_fontsize_mark", 2);
		// An index outside 0 to 5 throws here, before the switch is reached.
		fontSizeItem.setTextContent(fontSizeNames[position]);
		int size = 0;
		switch (position) {
		case 0:
			size = 10;
			break;
		case 1:
			size = 12;
			break;
		case 2:
			size = 14;
			break;
		case 3:
			size = 16;
			break;
		case 4:
			size = 18;
			break;
		case 5:
			size = 20;
			break;
		}
		preferences.edit().putInt("status_fontsize", size).commit();

	}

	/**
	 * Opens WelcomeActivity, posts LogoutRunnable to run 2000 ms later on a Handler bound to the
	 * calling thread's looper, then leaves this screen through onBackPressed.
	 */
	final void exitAccount() {
		openActivity(this, WelcomeActivity.class);
		new Handler().postDelayed(new LogoutRunnable(this), 2000);
		onBackPressed();

	}

	/**
	 * Builds a custom font dialog. Each row's listener gets both this activity and the dialog, so
	 * it can update the choice and close the dialog.
	 */
	private void showFontDialog() {
		String fontStyle = preferences.getString("fontStyle", "fontDefault");
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = View.inflate(this, R.layout.font_dialog, null);
		caiyunFontLayout = (FontRelativeLayout) view
				.findViewById(R.id.fontRely_caiyun);
		kaishuFontLayout = (FontRelativeLayout) view
				.findViewById(R.id.fontRely_kiashu);
		defaultFontLayout = (FontRelativeLayout) view
				.findViewById(R.id.fontRely_default);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DialogDismissListener(this,dialog));
		caiyunFontLayout.setOnClickListener(new SettingCaiyunFontListener(this,dialog));
		kaishuFontLayout.setOnClickListener(new SettingKaishuFontListener(this,dialog));
		defaultFontLayout.setOnClickListener(new SettingDefaultFontListener(this,dialog));
		// Marks the current font. This goes through saveFontStyle, so the same value is written
		// back once.
		selectFontStyle(fontStyle);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Depends on the font-row fields that showFontDialog sets.
	 */
	final void clearFontChecks() {
		caiyunFontLayout.setChecked(false);
		kaishuFontLayout.setChecked(false);
		defaultFontLayout.setChecked(false);
	}

	@Override
	protected void initView() {
		// Must run first, because every @ContentWidget field used below and in initData is null
		// until injection.
		ViewInjector.inject(this);
		toolbar.setTitle("设置");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		// themeColor, useCustomTypeface and customTypeface come from BaseActivity.
		toolbar.setBackgroundColor(themeColor);
		// 根据自定义字体设置全部TextView
		if (useCustomTypeface) {
			baseText.setTypeface(customTypeface);
			sysText.setTypeface(customTypeface);
			adviceText.setTypeface(customTypeface);
			attentionText.setTypeface(customTypeface);
			cacheSizeText.setTypeface(customTypeface);
			trafficText.setTypeface(customTypeface);
			oauthText.setTypeface(customTypeface);
			cacheText.setTypeface(customTypeface);
			exitText.setTypeface(customTypeface);
			
		}
	
	    // These rows show a summary or open a dialog, so their built-in check boxes are hidden.
	    fontStyleItem.getCheckBox().setVisibility(View.GONE);
		fontSizeItem.getCheckBox().setVisibility(View.GONE);
		themeItem.getCheckBox().setVisibility(View.GONE);
		gestItem.getCheckBox().setVisibility(View.GONE);
		animatorItem.getCheckBox().setVisibility(View.GONE);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Reads the annotated views and preferences, so it relies on initView having run first.
		bindClickListeners();
		showFontStyleSummary();
		showFontSizeSummary();
		loadCacheSize();
		loadThemeColors();
		showGestureSummary();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rely_theme:
			showThemeDialog();
			break;
		case R.id.rely_animator:
			openActivity(this, AnimatorActivity.class);
			  break;			
        case R.id.setting_rely_attention:
			openActivity(this, AttentionActivity.class);
			break;
		case R.id.setting_rely_fc:
			openActivity(this, TrafficCtrlActivity.class);
			break;
		case R.id.setting_rely_gest:
			showGestureDialog();
			break;
		case R.id.setting_rely_fontStyle:
			showFontDialog();
			break;
		case R.id.setting_rely_fontSize:
			showFontSizeDialog();
			break;
		case R.id.setting_rely_cache:
			// Only CacheClearConfirmListener acts on confirm. Cancel does nothing beyond closing.
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("你确定要清除缓存的图片吗?").setNegativeButton("取消", null)
					.setPositiveButton("确定",new CacheClearConfirmListener(this)).show();
			break;
		case R.id.setting_rely_oauth:
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("下次需要重新登录,确定清除授权吗？")
					.setNegativeButton("取消", null).setPositiveButton("确定",
							new DataClearConfirmListener(this)).show();
			break;
		case R.id.setting_rely_advice:
			// Opens the editor with text that includes the device model and Android release
			// version.
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("advice", "#Sweetheart意见反馈#  @sampleapp  "
					+ android.os.Build.MODEL + "-"
					+ android.os.Build.VERSION.RELEASE + " ");
			startActivity(intent);
			break;
		case R.id.setting_rely_exit:
			// AllDataClearListener runs only after the user confirms logout.
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("你确定要退出登录吗？").setNegativeButton("取消", null)
					.setPositiveButton("确定", new AllDataClearListener(this)).show();
			break;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_setting, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the about item is handled here. Every item, this one included, still goes on to the
		// superclass, whose result is returned.
		switch (item.getItemId()) {
			case R.id.menu_about_me :
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("关于");
				builder.setMessage(Html
						.fromHtml("本客户端遵循Material Design 设计原则"
								 + "如果您在使用过程中遇到任何问题,欢迎您的反馈<br/>联系地址：<br/>邮箱：feedback@mail.example<br/>QQ群：123456789<br/>官方微博：sampleapp<br/><font color='#ff0000'>通知:由于新浪接口的限制,部分功能暂未开放,敬请期待！(主页的网页版微博,可以实现你需要的功能)</font>"));
				builder.setNegativeButton("取消", null);
				builder.show();
		}
		return super.onOptionsItemSelected(item);
	}


}
