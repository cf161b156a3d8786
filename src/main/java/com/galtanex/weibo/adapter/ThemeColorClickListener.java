/*
 * Reports the tapped colour and its position to the adapter's listener and shows the mark at once.
 * It then rebinds every row, and each bind recomputes its mark from the theme_color preference.
 * With no listener, nothing happens.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

/**
 * 点击条目
 */
class ThemeColorClickListener implements View.OnClickListener {
    final ThemeColorAdapter adapter;
    final int position;
    final String color;
    final ThemeColorViewHolder holder;

    ThemeColorClickListener(ThemeColorAdapter adapter, int position, String color, ThemeColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.color = color;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(position,color);
            holder.markImage.setVisibility(View.VISIBLE);
            adapter.refresh();
        }
    }
}
