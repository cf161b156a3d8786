package com.galtanex.switchbutton;

import com.galtanex.weibo.R;

/**
 * The styleable ids SwitchButton reads: its declare-styleable in the app's resources.
 */
public final class StyleableIds {
    public static final int[] SwitchButton = R.styleable.SwitchButton;
    public static final int SwitchButton_bmWidth = R.styleable.SwitchButton_bmWidth;
    public static final int SwitchButton_bmHeight = R.styleable.SwitchButton_bmHeight;
}
