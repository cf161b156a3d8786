/*
 * Handles a tap on a grid image's delete icon. With a delete listener set, it reports the position
 * and hides the icon. Without one, only the first log line is written and the icon stays visible.
 */
package com.galtanex.weibo.adapter;

import android.util.Log;
import android.view.View;

class GridDeleteClickListener implements View.OnClickListener {
    final GridImageAdapter adapter;
    final int position;
    final GridItemHolder holder;

    GridDeleteClickListener(GridImageAdapter adapter, int position, GridItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.e("posi", position + "--->onclick");
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onItemDelete(position);
            holder.deleteIcon.setVisibility(View.GONE);
            Log.e("posi", position + "--->deleteListener");
        }
    }
}
