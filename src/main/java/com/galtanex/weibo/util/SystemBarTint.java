/*
 * Draws coloured overlay views behind translucent system bars. The constructor works out whether
 * the status and navigation bars are translucent from the theme attributes and window flags, asks
 * StatusBarConfig for bar sizes and placement, and adds one plain View per translucent bar to the
 * window's decor view, each starting hidden. setTintColor and setTintShown then change only the
 * status bar overlay. A static block reads the qemu.hw.mainkeys system property once, by
 * reflection, when the class loads.
 */
package com.galtanex.weibo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

	private final StatusBarConfig config;
	/**
	 * Null below KitKat or when the reflective read fails; set once when the class loads.
	 */
	static String mainKeysProp;
	private View statusBarView;
	private View navBarView;
	private boolean translucentStatus;
	private boolean translucentNavigation;
	private boolean shown;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class systemPropertiesClass = Class
						.forName("android.os.SystemProperties");

				Method getMethod = systemPropertiesClass.getDeclaredMethod(
						"get", new Class[] { String.class });

				// SystemProperties is a hidden class, so its get method is reached by reflection;
				// any Throwable leaves the field null.
				getMethod.setAccessible(true);

				mainKeysProp = (String) getMethod.invoke(null, new Object[] { "qemu.hw.mainkeys" });
			} catch (Throwable throwable) {
				mainKeysProp = null;
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTint(Activity ac) {
		Window win = ac.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Either the theme attributes or the window flags below can turn translucency on, and
			// neither can turn it off.
			TypedArray typedArray = ac.obtainStyledAttributes(new int[] {
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation });
			try {
				translucentStatus = typedArray.getBoolean(0, false);
				translucentNavigation = typedArray.getBoolean(1, false);
			} finally {
				typedArray.recycle();
			}
			WindowManager.LayoutParams attrs = win.getAttributes();
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & attrs.flags) != 0) {
				translucentStatus = true;
			}
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNavigation = true;
			}
		}
		this.config = new StatusBarConfig(ac, translucentStatus,
				translucentNavigation);
		// Navigation translucency is dropped when the config reports no navigation bar, so no nav
		// overlay is added; the config itself was built with the earlier values.
		if (!this.config.hasNavigationBar()) {
			translucentNavigation = false;
		}
		if (translucentStatus) {
			addStatusBarView(ac, decorViewGroup);
		}
		if (translucentNavigation) {
			addNavBarView(ac, decorViewGroup);
		}
	}
	
	private void addStatusBarView(Context c, ViewGroup decorViewGroup) {
		this.statusBarView = new View(c);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, this.config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// With a navigation bar at the side, the status overlay stops short of it by the bar's
		// width.
		if ((translucentNavigation) && (!this.config.isNavigationAtBottom())) {
			params.rightMargin = this.config.getNavigationBarWidth();
		}
		this.statusBarView.setLayoutParams(params);
		// Both overlays start semi-transparent black and GONE; only setTintShown makes the status
		// one visible.
		this.statusBarView.setBackgroundColor(0x99000000);
		this.statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(this.statusBarView);
	}
	
	private void addNavBarView(Context c, ViewGroup decorViewGroup) {
		this.navBarView = new View(c);
		FrameLayout.LayoutParams params;
		// A bottom bar gets a full-width strip of the bar's height; otherwise the overlay is a
		// full-height strip of the bar's width on the right.
		if (this.config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					this.config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(
					this.config.getNavigationBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		this.navBarView.setLayoutParams(params);
		this.navBarView.setBackgroundColor(0x99000000);
		this.navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(this.navBarView);
	}
	
	/**
	 * Does nothing unless the status bar is translucent, since only then does the status overlay
	 * exist.
	 */
	public void setTintColor(int color) {
		if (translucentStatus) {
			this.statusBarView.setBackgroundColor(color);
		}
	}

	/**
	 * The flag is always stored, but only the status overlay's visibility changes; the navigation
	 * overlay stays GONE.
	 */
	public void setTintShown(boolean shown) {
		this.shown = shown;
		if (translucentStatus) {
			this.statusBarView.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

}
