/*
 * Callback with the position and colour string of the tapped swatch.
 */
package com.galtanex.weibo.adapter;

public interface ThemeColorSelectListener {
    /**
     * 颜色被选择
     */
    public void onColorSelected(int position, String color);
}
