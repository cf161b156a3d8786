/*
 * Reports a tap on a grid image to the adapter's click listener, if one is set. It then hides that
 * row's delete icon whether or not a listener exists, so a tap dismisses an icon shown by a long
 * press.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

class GridClickListener implements View.OnClickListener {
    final GridImageAdapter adapter;
    final int position;
    final GridItemHolder holder;

    GridClickListener(GridImageAdapter adapter, int position, GridItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
        holder.deleteIcon.setVisibility(View.GONE);
    }
}
