/*
 * Shows the delete icon on long press for every position except the last one at press time. With 4
 * items, positions 0 to 2 can show it and position 3 cannot. The press is always consumed.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

/**
 * 长按图片，出现删除图标
 */
class GridLongClickListener implements View.OnLongClickListener {
    final GridImageAdapter adapter;
    final int position;
    final GridItemHolder holder;

    GridLongClickListener(GridImageAdapter adapter, int position, GridItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        /**
         * ---------------------------------------- 图片长按显示删除icon
         * ----------------------------------------
         */
        if (position != adapter.items.size() - 1) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
