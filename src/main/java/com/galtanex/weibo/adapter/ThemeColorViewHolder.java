/*
 * Caches one colour row's views by id: a plain and a circular background image, the selection mark
 * and the clickable layout. ThemeColorAdapter makes only one of the two backgrounds visible and
 * colours it, choosing by API level.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtanex.weibo.R;
import com.galtanex.weibo.view.CircleImageView;

class ThemeColorViewHolder extends RecyclerView.ViewHolder {
    final ThemeColorAdapter adapter;
    ImageView bgImage, markImage;
    CircleImageView circleBgImage;
    RelativeLayout itemLayout;

    public ThemeColorViewHolder(ThemeColorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        bgImage = (ImageView) itemView.findViewById(R.id.iv_bg);
        circleBgImage = (CircleImageView) itemView.findViewById(R.id.iv_bg_circle);
        markImage = (ImageView) itemView.findViewById(R.id.iv_mark);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rely_themecolor);
    }
}
