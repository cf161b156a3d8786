package com.galtanex.weibo;

/**
 * The styleable arrays of the settings row views; they read the attributes by index.
 */
public final class Styleable {
    public static final int[] FontRelativeLayout = R.styleable.FontRelativeLayout;
    public static final int[] SettingItemRelativeLayout = R.styleable.SettingItemRelativeLayout;
    public static final int[] SettingItemSingleRelativeLayout = R.styleable.SettingItemSingleRelativeLayout;
}
